/*
 * Keeps the detail screen's dot indicator in step with the image pager; only onPageSelected acts.
 */
package com.quasavel.platform.ui;

import android.support.v4.view.ViewPager;

/**
 * Enables the dot of the selected page.
 */
final class DetailPageChangeListener implements ViewPager.OnPageChangeListener {

  final DetailActivity activity;

  DetailPageChangeListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public final void onPageSelected(int position) {
    // The dots are the indicator's children in page order: with three dots and position 1, dot 1
    // is enabled and dots 0 and 2 disabled.
    for (int i = 0; i < activity.pageIndicator.getChildCount(); i++) {
      activity.pageIndicator.getChildAt(i).setEnabled(i == position);
    }
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public final void onPageScrollStateChanged(int state) {
  }
}
