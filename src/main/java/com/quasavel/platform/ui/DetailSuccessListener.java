/*
 * Passes a fetched watch face detail to DetailActivity.onDetailLoaded. The package name sent with
 * it is whatever the activity holds when the response arrives.
 */
package com.quasavel.platform.ui;

import com.android.volley.Response;
import com.quasavel.platform.model.WatchFaceDetailModel;

final class DetailSuccessListener implements Response.Listener<WatchFaceDetailModel> {

  final DetailActivity activity;

  DetailSuccessListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public final void onResponse(WatchFaceDetailModel watchFaceDetail) {
    activity.onDetailLoaded(watchFaceDetail, activity.packageName);
  }
}
