/*
 * Message handler for the user name screen that shows error text from code-3 messages.
 */
package com.quasavel.platform.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class NameHandler extends Handler {

    final UserNameActivity activity;

    NameHandler(UserNameActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // Code 3 shows obj, the error text, under the name; other codes are ignored.
        switch (msg.what) {
            case 3:
                activity.dismissLoadingDialog();
                // obj must be a String or null; any other type throws ClassCastException.
                activity.errorText.setText((String) msg.obj);
                activity.errorText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
