/*
 * Refreshes the user-center fragment's user info whenever the info manager reports a change,
 * calling refreshUserInfo directly rather than through the handler.
 */
package com.quasavel.platform.ui;

import com.quasavel.platform.usercenter.managers.UserInfoManager;

final class UserInfoChangeListener implements UserInfoManager.UserInfoListener {

    final UserCenterFragment fragment;

    UserInfoChangeListener(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    @Override
    public final void onUserInfoChanged() {
        UserCenterFragment.refreshUserInfo(fragment);
    }
}
