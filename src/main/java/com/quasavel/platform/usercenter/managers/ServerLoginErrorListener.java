/*
 * Handles a network or HTTP failure of the app-server sign-in. It logs the error under the login
 * manager's tag and then reports failure to every login callback through onLoginFailed.
 */
package com.quasavel.platform.usercenter.managers;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quasavel.platform.common.util.SLog;

final class ServerLoginErrorListener implements Response.ErrorListener {

    final UserLoginManager owner;

    ServerLoginErrorListener(UserLoginManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        SLog.d(UserLoginManager.TAG, "server login failed: " + error);
        owner.onLoginFailed();
    }
}
