/*
 * Volley error callback for the banner request. It only logs the failure, so banners already on
 * screen, such as cached ones, stay as they are.
 */
package com.quasavel.platform.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quasavel.platform.common.util.SLog;

final class BannerErrorListener implements Response.ErrorListener {

  final WatchFaceListFragment fragment;

  BannerErrorListener(WatchFaceListFragment listFragment) {
    fragment = listFragment;
  }
  @Override
  public final void onErrorResponse(VolleyError error) {
    SLog.e(WatchFaceListFragment.TAG, "initBanner request error ", error);
  }
}
