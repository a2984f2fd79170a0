/*
 * Forwards a click on one banner image to MainActivity.onBannerClick with the model bound at
 * construction. addBannerViews creates a separate instance for each banner view.
 */
package com.quasavel.platform.ui;

import android.view.View;

import com.quasavel.platform.model.BannerImageModel;

final class BannerClickListener implements View.OnClickListener {

  final WatchFaceListFragment fragment;

  final BannerImageModel model;

  BannerClickListener(WatchFaceListFragment listFragment, BannerImageModel bannerModel) {
    fragment = listFragment;
    model = bannerModel;
  }

  @Override
  public final void onClick(View view) {
    if (fragment.isActivityAvailable()) {
      ((MainActivity) fragment.getActivity()).onBannerClick(model);
    }
  }
}
