/*
 * Click listener that starts a Twitter login through the shared login manager, passing the login
 * activity it was built with as the host.
 */
package com.quasavel.platform.ui;

import android.view.View;

import com.quasavel.platform.usercenter.managers.UserLoginManager;

final class TwitterLoginClickListener implements View.OnClickListener {

    final LoginActivity activity;

    TwitterLoginClickListener(LoginActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onClick(View view) {
        UserLoginManager.getInstance().login(UserLoginManager.LoginType.TWITTER, activity);
    }
}
