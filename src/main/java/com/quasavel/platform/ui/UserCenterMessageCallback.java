/*
 * Receives message-list results for the user-center fragment and hands only the count to its
 * handler.
 */
package com.quasavel.platform.ui;

import android.os.Message;

import com.android.volley.VolleyError;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.usercenter.managers.MessageManager;
import com.quasavel.platform.usercenter.model.ManagerResponse;
import com.quasavel.platform.usercenter.model.Messages;

import java.util.List;

final class UserCenterMessageCallback implements MessageManager.MessageCallback {

    final UserCenterFragment fragment;

    UserCenterMessageCallback(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    /**
     * Start and manager-response events need no action here.
     */
    @Override
    public final void onRequestStart() {
    }

    @Override
    public final void onRequestFailed(VolleyError error) {
        // Failures are only logged, so the shown count keeps its last value.
        SLog.d(UserCenterFragment.TAG, "Request messages failed. " + error);
    }

    @Override
    public final void onManagerResponse(ManagerResponse response) {
    }

    @Override
    public final void onMessagesLoaded(List<Messages> messages) {
        // Code 11 shows arg1, the message count.
        Message msg = fragment.handler.obtainMessage(11);
        // The count is the list size, e.g. five loaded messages give arg1 = 5; the messages
        // themselves are not passed on.
        msg.arg1 = messages.size();
        // Sending through the handler moves the view update onto the handler's thread, whatever
        // thread the manager calls from.
        fragment.handler.sendMessage(msg);
    }
}
