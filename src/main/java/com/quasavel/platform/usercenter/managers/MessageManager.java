/*
 * Fetches the signed-in user's messages through a singleton and passes the outcome to every
 * registered callback. requestMessages tells the callbacks that a request has started and then
 * queues a GET request. The Volley listeners route the reply to onResponse or onError; onResponse
 * caches the list or reports the server's code, and onError reports the failure. The cached list
 * is replaced only when an answer with code 0 arrives.
 */
package com.quasavel.platform.usercenter.managers;

import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.http.GsonRequest;
import com.quasavel.platform.usercenter.model.ManagerResponse;
import com.quasavel.platform.usercenter.model.Messages;
import com.quasavel.platform.util.http.HttpManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the signed-in user's system messages.
 */
public class MessageManager {

    static final String TAG = MessageManager.class.getSimpleName();

    /**
     * Declared volatile so that the double-checked lock in getInstance never hands out a partly
     * built instance.
     */
    private static volatile MessageManager instance;

    public interface MessageCallback {
        void onRequestStart();

        void onRequestFailed(VolleyError error);

        void onManagerResponse(ManagerResponse response);

        void onMessagesLoaded(List<Messages> messages);
    }

    /**
     * Registered callbacks, with no nulls and no duplicates. Every notification loop walks over a
     * copy, so a callback can add or remove itself while it is being called.
     */
    private final List<MessageCallback> callbacks = new ArrayList<>();

    private List<Messages> messages;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * The last loaded list, null before the first answer.
     */
    public final List<Messages> getMessages() {
        return messages;
    }

    public final void requestMessages() {
        String userId = UserLoginManager.getInstance().getUserId();
        // When no user is signed in, nothing is sent and no callback runs, not even
        // onRequestStart.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        for (MessageCallback callback : new ArrayList<>(callbacks)) {
            callback.onRequestStart();
        }
        // The user id is URL-encoded for the query string.
        String url = HttpManager.getServerUrl(PlatformApplication.getAppContext()) + "/v1/user/messages?user_id="
                + Uri.encode(userId);
        HttpManager.getInstance().add(new GsonRequest<ManagerResponse>(Request.Method.GET, url, ManagerResponse.class,
                null, new MessagesResponseListener(this), new MessagesErrorListener(this)));
    }

    /**
     * A response with a non-zero code goes to onManagerResponse only.
     */
    final void onResponse(ManagerResponse response) {
        if (response.code != 0) {
            for (MessageCallback callback : new ArrayList<>(callbacks)) {
                callback.onManagerResponse(response);
            }
            // The cached list keeps its previous value.
            return;
        }
        // An answer with code 0 but no list is stored as an empty list, so getMessages returns
        // non-null after any such answer.
        messages = response.messages != null ? response.messages : new ArrayList<Messages>();
        for (MessageCallback callback : new ArrayList<>(callbacks)) {
            callback.onMessagesLoaded(messages);
        }
    }

    final void onError(VolleyError error) {
        SLog.d(TAG, "request messages failed: " + error);
        for (MessageCallback callback : new ArrayList<>(callbacks)) {
            callback.onRequestFailed(error);
        }
    }

    public final void addMessageCallback(MessageCallback callback) {
        // Null callbacks and callbacks that are already registered are ignored.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public final void removeMessageCallback(MessageCallback callback) {
        callbacks.remove(callback);
    }
}
