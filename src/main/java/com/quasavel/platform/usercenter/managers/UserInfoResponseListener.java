/*
 * Handles the success side of a name or avatar request. It carries the request type so that
 * UserInfoManager.onResponse knows whether to store a name or the pending avatar.
 */
package com.quasavel.platform.usercenter.managers;

import com.android.volley.Response;
import com.quasavel.platform.usercenter.model.ManagerResponse;

final class UserInfoResponseListener implements Response.Listener<ManagerResponse> {

    final UserInfoManager owner;
    final int type;

    UserInfoResponseListener(UserInfoManager owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onResponse(ManagerResponse response) {
        owner.onResponse(type, response);
    }
}
