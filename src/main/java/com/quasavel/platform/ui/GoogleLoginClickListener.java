/*
 * Click listener that starts a Google login through the shared login manager, passing the login
 * activity it was built with as the host.
 */
package com.quasavel.platform.ui;

import android.view.View;

import com.quasavel.platform.usercenter.managers.UserLoginManager;

final class GoogleLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    GoogleLoginClickListener(LoginActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onClick(View view) {
        UserLoginManager.getInstance().login(UserLoginManager.LoginType.GOOGLE, this.activity);
    }
}
