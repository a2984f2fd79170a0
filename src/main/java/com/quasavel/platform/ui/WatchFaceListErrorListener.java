/*
 * Error callback for a watch face list request. It ends the pull-to-refresh spinner, then treats a
 * not-found status as an empty source and any other error as a load failure.
 */
package com.quasavel.platform.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.http.GsonRequest;
import com.quasavel.platform.usercenter.model.ServerErrorCode;

final class WatchFaceListErrorListener implements Response.ErrorListener {
  final WatchFaceListFragment fragment;

  final String sourceName;

  WatchFaceListErrorListener(WatchFaceListFragment listFragment, String sName) {
    fragment = listFragment;
    sourceName = sName;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    SLog.e(WatchFaceListFragment.TAG, "request watch face list error ", error);

    if (fragment.isActivityAvailable()) {
      fragment.refreshScrollView.onRefreshComplete();
    }
    GsonRequest.ResponseModel errorResponse = ServerErrorCode.parseResponse(error);
    if (errorResponse != null && ServerErrorCode.ErrorCode.getErrorCodeByStatusCode(
        errorResponse.code) == ServerErrorCode.ErrorCode.ERR_NOT_FOUND) {
      // On not-found, the stored server faces for this source are cleared, message 2 reloads the
      // grid from what remains, and message 5 hides the loading and error views.
      WatchFaceManager.getInstance()
          .setServerWatchFaces(sourceName, null);
      if (fragment.isActivityAvailable()) {
        fragment.handler.sendEmptyMessage(2);
        fragment.handler.sendEmptyMessage(5);
      }
    } else {

      if (fragment.isActivityAvailable()) {
        fragment.refreshScrollView.onRefreshComplete();
      }
      // The error screen appears only when WatchFaceManager.hasMultiple() is false; otherwise the
      // list already on screen stays.
      if (!WatchFaceManager.getInstance().hasMultiple()) {
        fragment.showLoadError();
      }
    }
  }
}
