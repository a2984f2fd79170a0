/*
 * Handles the login result for the user-center fragment.
 */
package com.quasavel.platform.ui;

import android.graphics.Bitmap;

import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.usercenter.managers.MessageManager;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

final class UserCenterLoginCallback implements UserLoginManager.LoginCallback {

    final UserCenterFragment fragment;

    UserCenterLoginCallback(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    @Override
    public final void onLoginSuccess(Bitmap avatar, String userName, String userId) {
        // The fragment shows the returned avatar and name first, then messages are requested so
        // their count can follow.
        fragment.setUserInfo(avatar, userName);
        MessageManager.getInstance().requestMessages();
    }

    @Override
    public final void onLoginFailed() {
        // A failed login is only logged; the fragment's views are left as they were.
        SLog.d(UserCenterFragment.TAG, "login failed");
    }
}
