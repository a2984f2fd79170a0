package com.quasavel.platform.ui;

import android.os.Handler;
import android.os.Message;

final class UserInfoHandler extends Handler {

    final UserInfoActivity activity;

    UserInfoHandler(UserInfoActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // Code 1 shows the current avatar and name; other codes are ignored.
        switch (msg.what) {
            case 1:
                activity.refreshUserInfo();
                break;
            default:
                break;
        }
    }
}
