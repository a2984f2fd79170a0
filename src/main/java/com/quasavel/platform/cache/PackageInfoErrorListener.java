package com.quasavel.platform.cache;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.http.GsonRequest;
import com.quasavel.platform.usercenter.model.ServerErrorCode;
import com.quasavel.platform.util.http.DownloadStatus;

/**
 * Turns a failed package-info request into a download result for packageName.
 */
final class PackageInfoErrorListener implements Response.ErrorListener {

    final WatchFaceManager owner;
    final String packageName;

    PackageInfoErrorListener(WatchFaceManager manager, String packageName) {
        this.owner = manager;
        this.packageName = packageName;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        SLog.e(WatchFaceManager.TAG, "request package info error", volleyError);
        GsonRequest.ResponseModel resp = ServerErrorCode.parseResponse(volleyError);

        // Only a parsed body whose code maps to ERR_NOT_FOUND gives NOT_FOUND. A null parse or any
        // other code gives REQUEST_FAILED. Version 0 and false are passed because nothing was
        // installed.
        if (resp != null && ServerErrorCode.ErrorCode.getErrorCodeByStatusCode(resp.code)
                == ServerErrorCode.ErrorCode.ERR_NOT_FOUND) {
            this.owner.onDownloadResult(this.packageName, DownloadStatus.NOT_FOUND, 0, false);
        } else {
            this.owner.onDownloadResult(this.packageName, DownloadStatus.REQUEST_FAILED, 0, false);
        }
    }
}
