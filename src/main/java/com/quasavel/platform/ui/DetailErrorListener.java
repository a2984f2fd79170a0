/*
 * Error callback for the watch face detail request. A not-found status from the server marks the
 * face as unpublished, and any other failure can show the load error screen.
 */
package com.quasavel.platform.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.http.GsonRequest;
import com.quasavel.platform.usercenter.model.ServerErrorCode;

final class DetailErrorListener implements Response.ErrorListener {

  final DetailActivity activity;

  DetailErrorListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    SLog.e(DetailActivity.TAG, "request detail watch face error ", error);

    GsonRequest.ResponseModel errorResponse = ServerErrorCode.parseResponse(error);
    if (errorResponse != null && ServerErrorCode.ErrorCode.getErrorCodeByStatusCode(
        errorResponse.code) == ServerErrorCode.ErrorCode.ERR_NOT_FOUND) {
      activity.showUnpublished();
    } else {
      // If a detail was already loaded, its content stays visible and is not replaced by the error
      // screen.
      if (!activity.isDetailLoaded()) {
        activity.showLoadError();
      }
    }
  }
}
