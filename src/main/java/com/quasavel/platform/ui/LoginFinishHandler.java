/*
 * Handler that finishes the login activity when it receives message 12 and ignores every other
 * message.
 */
package com.quasavel.platform.ui;

import android.os.Handler;
import android.os.Message;

final class LoginFinishHandler extends Handler {

    final LoginActivity activity;

    LoginFinishHandler(LoginActivity currActivity) {
        activity = currActivity;
    }

    /**
     * Overriding dispatchMessage skips handleMessage and posted Runnables, so only the switch
     * below acts.
     */
    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 12:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
