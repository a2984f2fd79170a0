/*
 * Forwards a failed message request to MessageManager.onError, which logs the error and tells
 * every callback.
 */
package com.quasavel.platform.usercenter.managers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class MessagesErrorListener implements Response.ErrorListener {

    final MessageManager owner;

    MessagesErrorListener(MessageManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.onError(error);
    }
}
