/*
 * Receives the outcome of a name change: success closes the dialog and the screen, while failure
 * keeps the screen open and passes the error text to sendTextMessage.
 */
package com.quasavel.platform.ui;

import com.quasavel.platform.usercenter.managers.UserInfoManager;

final class NameChangeCallback implements UserInfoManager.UserNameListener {

    final UserNameActivity activity;

    NameChangeCallback(UserNameActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onNameChanged(String name) {
        activity.dismissLoadingDialog();
        activity.finish();
    }

    @Override
    public final void onNameChangeFailed(String error) {
        activity.sendTextMessage(error);
    }
}
