package com.quasavel.platform.ui;

import com.quasavel.platform.R;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

final class UserCenterLoginStateListener implements UserLoginManager.LoginStateListener {

    final UserCenterFragment fragment;

    UserCenterLoginStateListener(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    @Override
    public final void onLoginStateChanged(boolean loggedIn) {
        // Signed out: back to the default avatar, the log-in text and no message count.
        if (!loggedIn) {
            fragment.avatarImage.setImageResource(R.drawable.ic_default_avatar);
            fragment.userNameText1.setText(R.string.log_in);
            fragment.userNameText2.setText(R.string.log_in);
            UserCenterFragment.showMessageCount(fragment, 0);
        }
    }
}
