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
        UserLoginManager manager = UserLoginManager.getInstance();
        UserLoginManager.LoginType type = UserLoginManager.LoginType.TWITTER;
        // This is the Twitter variant. The manager is fetched through getInstance() on every click
        // rather than kept in a field.
        manager.login(type, activity);
    }
}
