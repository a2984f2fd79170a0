/*
 * Handler that passes a loaded message list to the message activity's showMessages when it
 * receives what 1; other messages are ignored.
 */
package com.quasavel.platform.ui;

import android.os.Handler;
import android.os.Message;

import com.quasavel.platform.usercenter.model.Messages;

import java.util.List;

final class MessageHandler extends Handler {

    final MessageActivity activity;

    MessageHandler(MessageActivity currActivity) {
        this.activity = currActivity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must hold a List of Messages; the cast is unchecked.
                activity.showMessages((List<Messages>) msg.obj);
                break;
        }
    }

}
