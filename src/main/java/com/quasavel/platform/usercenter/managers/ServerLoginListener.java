/*
 * Passes the app server's sign-in reply to UserLoginManager.onServerLogin, which checks the code
 * and stores the account.
 */
package com.quasavel.platform.usercenter.managers;

import com.android.volley.Response;
import com.quasavel.platform.usercenter.model.ManagerResponse;

final class ServerLoginListener implements Response.Listener<ManagerResponse> {

    final UserLoginManager owner;

    ServerLoginListener(UserLoginManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(ManagerResponse response) {
        owner.onServerLogin(response);
    }
}
