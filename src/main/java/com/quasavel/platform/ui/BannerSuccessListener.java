/*
 * Handles a successful banner response. It copies the array into a list, sends the list as message
 * 1 so WatchFaceListHandler rebuilds the ViewPager through refreshBanner, and saves the list to
 * the per-source cache file that loadBannerCache reads on the next start.
 */
package com.quasavel.platform.ui;

import com.android.volley.Response;
import com.quasavel.platform.common.util.FileUtils;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.model.BannerImageModel;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

final class BannerSuccessListener implements Response.Listener<BannerImageModel[]> {

  final WatchFaceListFragment fragment;

  BannerSuccessListener(WatchFaceListFragment listFragment) {
    fragment = listFragment;
  }

  @Override
  public final void onResponse(BannerImageModel[] bannerArray) {
    // A null or empty response leaves both the current banners and the cache file untouched.
    if (bannerArray != null && bannerArray.length > 0) {
      List<BannerImageModel> bannerList = new ArrayList<BannerImageModel>();
      StringBuilder sb = new StringBuilder();
      for (BannerImageModel model : bannerArray) {
        bannerList.add(model);
        sb.append(model.toString()).append("; ");
      }

      if (fragment.isActivityAvailable()) {
        Message message = fragment.handler.obtainMessage(1);
        message.obj = bannerList;
        fragment.handler.sendMessage(message);
      }
      if (fragment.isActivityAvailable()) {
        // The file name must match the one loadBannerCache reads: "file_banner_config_" followed
        // by the source name.
        FileUtils.writeObject(
            fragment.getActivity(),
            "file_banner_config_" + fragment.source.toString(), 0, bannerList);
      }
      SLog.v(WatchFaceListFragment.TAG, "bannaer list : " + sb.toString());
    } else {
      SLog.e(WatchFaceListFragment.TAG, "banner image model list from server is null or empty");
    }
  }
}
