/*
 * Logout button handler for the profile screen; the tap only asks the login manager to log out and
 * leaves the screen open itself.
 */
package com.quasavel.platform.ui;

import android.view.View;

import com.quasavel.platform.usercenter.managers.UserLoginManager;

final class LogoutClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    LogoutClickListener(UserInfoActivity currActivity) {
        activity = currActivity;
    }

    /**
     * UserStateCallback closes the screen once signed out.
     */
    @Override
    public final void onClick(View view) {
        UserLoginManager.getInstance().logout();
    }
}
