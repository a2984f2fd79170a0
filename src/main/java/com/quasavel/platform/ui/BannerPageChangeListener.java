/*
 * Keeps the banner indicator dots and the auto-rotation timer in step with the ViewPager.
 * Selecting a page enables only that page's dot, and the scroll state decides whether message 4
 * (advance banner) is pending on the fragment's handler.
 */
package com.quasavel.platform.ui;

import android.support.v4.view.ViewPager;

/**
 * banner切换监听器,用于banner自动切换和指示点更新
 */
final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

  final WatchFaceListFragment fragment;

  BannerPageChangeListener(WatchFaceListFragment listFragment) {
    fragment = listFragment;
  }

  @Override
  public final void onPageSelected(int position) {
    // With a single banner no dots are added, so the child count is 0 and this block is skipped.
    if (position < fragment.indicatorLayout.getChildCount()) {
      for (int i = 0; i < fragment.indicatorLayout.getChildCount(); i++) {
        fragment.indicatorLayout.getChildAt(i).setEnabled(i == position);
      }
    }
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public final void onPageScrollStateChanged(int state) {
    // Going idle restarts the 10-second countdown, and any drag or settle cancels it, so the
    // banner does not advance in the middle of a swipe.
    if (state == ViewPager.SCROLL_STATE_IDLE) {
      // 10秒后发消息，自动轮播
      fragment.handler.removeMessages(4);
      fragment.handler.sendEmptyMessageDelayed(4, 10000);
    } else {
      fragment.handler.removeMessages(4);
    }
  }
}
