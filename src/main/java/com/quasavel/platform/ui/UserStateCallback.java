/*
 * Ties the profile screen's lifetime to the login state, reacting to logout reported by the login
 * manager.
 */
package com.quasavel.platform.ui;

import com.quasavel.platform.usercenter.managers.UserLoginManager;

final class UserStateCallback implements UserLoginManager.UserStateListener {

    final UserInfoActivity activity;

    UserStateCallback(UserInfoActivity currActivity) {
        activity = currActivity;
    }

    /**
     * Signed out: the profile screen closes.
     */
    @Override
    public final void onLogout() {
        activity.finish();
    }
}
