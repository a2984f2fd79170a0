/*
 * Relays profile changes to the profile screen by posting message 1 to its handler, so the redraw
 * runs on the handler's thread.
 */
package com.quasavel.platform.ui;

import com.quasavel.platform.usercenter.managers.UserInfoManager;

final class UserInfoChangeCallback implements UserInfoManager.UserInfoListener {

    final UserInfoActivity activity;

    UserInfoChangeCallback(UserInfoActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onUserInfoChanged() {
        activity.handler.sendEmptyMessage(1);
    }
}
