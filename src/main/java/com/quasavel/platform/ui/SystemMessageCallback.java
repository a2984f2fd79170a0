/*
 * Message-manager callback that forwards loaded system messages to the message activity's handler
 * as message 1, which MessageHandler hands to showMessages. Failed requests are only logged;
 * request start and manager responses are ignored.
 */
package com.quasavel.platform.ui;

import android.os.Message;

import com.android.volley.VolleyError;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.usercenter.managers.MessageManager;
import com.quasavel.platform.usercenter.model.ManagerResponse;
import com.quasavel.platform.usercenter.model.Messages;

import java.util.List;

final class SystemMessageCallback implements MessageManager.MessageCallback {

    final MessageActivity activity;

    SystemMessageCallback(MessageActivity currActivity) {
        this.activity = currActivity;
    }

    @Override
    public final void onRequestStart() {
    }

    @Override
    public final void onRequestFailed(VolleyError error) {
        SLog.d(MessageActivity.TAG, "Request system messages failed. "
                + error);
    }

    @Override
    public final void onManagerResponse(ManagerResponse response) {
    }

    @Override
    public final void onMessagesLoaded(List<Messages> msgs) {
        // Going through the handler runs showMessages on the handler's looper thread rather than
        // on the thread that delivered the callback; obtainMessage reuses a pooled Message.
        Message msg = activity.handler.obtainMessage(1);
        msg.obj = msgs;
        activity.handler.sendMessage(msg);
    }

}
