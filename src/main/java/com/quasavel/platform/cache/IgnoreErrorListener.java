package com.quasavel.platform.cache;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Swallows request errors, so a failed like is neither retried nor rolled back.
 */
final class IgnoreErrorListener implements Response.ErrorListener {

    final ComingSoonManager manager;

    IgnoreErrorListener(ComingSoonManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {

    }
}
