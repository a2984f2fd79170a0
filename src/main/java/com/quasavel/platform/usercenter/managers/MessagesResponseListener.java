/*
 * Forwards the parsed message reply to MessageManager.onResponse, which either reports the
 * server's code or stores the loaded list.
 */
package com.quasavel.platform.usercenter.managers;

import com.android.volley.Response;
import com.quasavel.platform.usercenter.model.ManagerResponse;

final class MessagesResponseListener implements Response.Listener<ManagerResponse> {

    final MessageManager owner;

    MessagesResponseListener(MessageManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(ManagerResponse response) {
        owner.onResponse(response);
    }
}
