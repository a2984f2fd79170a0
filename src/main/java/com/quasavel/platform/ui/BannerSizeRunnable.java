/*
 * Posted to the banner view's queue by onViewCreated, it sets the banner height from the screen
 * width so the banner keeps the same aspect ratio on every screen size.
 */
package com.quasavel.platform.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.common.util.ScreenUtils;

final class BannerSizeRunnable implements Runnable {

  final WatchFaceListFragment fragment;

  final View banner;

  BannerSizeRunnable(WatchFaceListFragment listFragment, View mBanner) {
    fragment = listFragment;
    banner = mBanner;
  }

  @Override
  public final void run() {
    if (fragment.isActivityAvailable()) {
      int bannerWidth = ScreenUtils.getWidth(
          fragment.getActivity());
      // banner高度为屏幕宽度的7/12
      int bannerHeight = bannerWidth * 7 / 12;
      LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);
      banner.setLayoutParams(bannerParams);
      SLog.v(WatchFaceListFragment.TAG, "init adjust banner height " + bannerWidth + ", " + bannerHeight);
    }
  }
}
