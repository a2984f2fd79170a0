/*
 * Handles the error side of a name or avatar request. It carries the request type because one
 * UserInfoManager.onError method serves both kinds of request.
 */
package com.quasavel.platform.usercenter.managers;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class UserInfoErrorListener implements Response.ErrorListener {

    final UserInfoManager owner;
    final int type;

    UserInfoErrorListener(UserInfoManager owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        owner.onError(type, error);
    }
}
