package com.quasavel.platform.ui;

import android.view.View;

import com.quasavel.platform.R;
import com.quasavel.platform.usercenter.managers.MessageManager;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

final class UserCenterLoginStateListener implements UserLoginManager.LoginStateListener {

    final UserCenterFragment fragment;

    UserCenterLoginStateListener(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    @Override
    public final void onLoginStateChanged(boolean loggedIn) {
        // As in onResume: signed in shows the message layouts and hears the messages' answer.
        int visibility = loggedIn ? View.VISIBLE : View.INVISIBLE;
        fragment.messageLayout1.setVisibility(visibility);
        fragment.messageLayout2.setVisibility(visibility);
        if (loggedIn) {
            MessageManager.getInstance().addMessageCallback(fragment.messageCallback);
            return;
        }
        // Signed out: back to the default avatar, the log-in text and no message count.
        fragment.avatarImage.setImageResource(R.drawable.ic_default_avatar);
        fragment.userNameText1.setText(R.string.log_in);
        fragment.userNameText2.setText(R.string.log_in);
        UserCenterFragment.showMessageCount(fragment, 0);
    }
}
