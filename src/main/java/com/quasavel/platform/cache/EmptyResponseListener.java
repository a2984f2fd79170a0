package com.quasavel.platform.cache;

import com.android.volley.Response;

/**
 * Discards the response body of successful like requests.
 */
final class EmptyResponseListener implements Response.Listener {

    final ComingSoonManager manager;

    EmptyResponseListener(ComingSoonManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onResponse(Object str) {
    }
}
