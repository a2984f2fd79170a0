package com.quasavel.platform.cache;

import com.android.volley.VolleyError;
import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.http.GsonRequest;
import com.quasavel.platform.usercenter.model.ServerErrorCode;

/**
 * Error handler for one coming-soon fetch. key holds its source.
 */
final class CacheErrorListener extends ComingSoonManager.WatchFaceErrorListener {

    final ComingSoonManager manager;

    CacheErrorListener(ComingSoonManager manager, String source) {
        // The base class is an inner class of ComingSoonManager, so the outer instance is passed
        // through a qualified super call.
        manager.super(source);
        this.manager = manager;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        GsonRequest.ResponseModel resp = ServerErrorCode.parseResponse(volleyError);

        // Only NOT_FOUND clears the cache: the memory entry is removed, the stored string is set
        // empty (which loadFromDisk treats as no cache), and listeners are told. Other errors
        // leave cached data in place.
        if (resp != null && ServerErrorCode.ErrorCode.getErrorCodeByStatusCode(resp.code)
                == ServerErrorCode.ErrorCode.ERR_NOT_FOUND) {
            if (this.manager.cache.containsKey(key)) {
                this.manager.cache.remove(key);
                SharedPreferencesUtils.setString(PlatformApplication.getAppContext(),
                        this.manager.cachePrefix + key, "");
                for (ComingSoonManager.DataChangeListener next : this.manager.listeners) {
                    if (next != null) {
                        next.onDataChanged();
                    }
                }
            }
        } else if (this.manager.listeners != null) {
            for (ComingSoonManager.DataChangeListener next2 : this.manager.listeners) {
            }
        }
    }

}
