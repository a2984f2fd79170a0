/*
 * Sizes the detail screen's banner from the screen width and logs the result; as a Runnable it
 * does this whenever it is posted.
 */
package com.quasavel.platform.ui;

import android.view.View;
import android.view.ViewGroup;

import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.common.util.ScreenUtils;

final class DetailBannerRunnable implements Runnable {

  final DetailActivity activity;

  final View banner;

  DetailBannerRunnable(DetailActivity detailActivity, View bannerView) {
    activity = detailActivity;
    banner = bannerView;
  }

  /**
   * Banner height is 7/12 of the screen width, as on the list pages.
   */
  @Override
  public final void run() {
    int bannerWidth = ScreenUtils.getWidth(activity);
    ViewGroup.LayoutParams params = banner.getLayoutParams();
    // Multiplying before dividing keeps integer precision: a 1080-pixel width gives 1080 * 7 =
    // 7560, then 7560 / 12 = 630.
    params.height = bannerWidth * 7 / 12;
    banner.setLayoutParams(params);
    SLog.v(DetailActivity.TAG, "adjust banner height " + params.height);
  }
}
