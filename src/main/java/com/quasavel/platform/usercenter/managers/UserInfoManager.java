/*
 * Sends name and avatar changes for the signed-in user through a singleton and applies them
 * locally once the server accepts them. changeName posts form fields and uploadAvatar posts PNG
 * bytes. Both attach listeners tagged with a request type, and these listeners route the reply to
 * onResponse or onError. On success UserLoginManager is updated before any listener runs; failures
 * reach only the name listeners.
 */
package com.quasavel.platform.usercenter.managers;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.R;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.http.GsonRequest;
import com.quasavel.platform.usercenter.model.ManagerResponse;
import com.quasavel.platform.usercenter.model.ServerErrorCode;
import com.quasavel.platform.util.http.HttpManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Changes the signed-in user's name and avatar on the server, then in UserLoginManager.
 */
public class UserInfoManager {

    static final String TAG = UserInfoManager.class.getSimpleName();

    /**
     * Request kinds handed to the response listeners.
     */
    static final int TYPE_NAME = 1;
    static final int TYPE_AVATAR = 2;

    /**
     * Declared volatile for the double-checked lock in getInstance.
     */
    private static volatile UserInfoManager instance;

    public interface UserInfoListener {
        void onUserInfoChanged();
    }

    public interface UserNameListener {
        void onNameChanged(String name);

        void onNameChangeFailed(String error);
    }

    /**
     * Both lists skip nulls and duplicates. Notification loops copy them, so a listener can
     * unregister while it is being called.
     */
    private final List<UserInfoListener> userInfoListeners = new ArrayList<>();
    private final List<UserNameListener> userNameListeners = new ArrayList<>();

    /**
     * The avatar being uploaded; it becomes the user's avatar once the server has it.
     */
    private Bitmap pendingAvatar;

    private UserInfoManager() {
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    public final void changeName(String name) {
        Map<String, String> params = new HashMap<>();
        // The user id is read when the request is sent.
        params.put("user_id", UserLoginManager.getInstance().getUserId());
        params.put("name", name);
        String url = HttpManager.getServerUrl(PlatformApplication.getAppContext()) + "/v1/user/name";
        HttpManager.getInstance().add(new GsonRequest<ManagerResponse>(Request.Method.POST, url, ManagerResponse.class,
                params, new UserInfoResponseListener(this, TYPE_NAME), new UserInfoErrorListener(this, TYPE_NAME)));
    }

    public final void uploadAvatar(Bitmap avatar) {
        // Kept before the request goes out so that onResponse can give this same bitmap to
        // UserLoginManager. A second upload started before the first answers replaces it.
        pendingAvatar = avatar;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
        String url = HttpManager.getServerUrl(PlatformApplication.getAppContext()) + "/v1/user/avatar?user_id="
                + Uri.encode(UserLoginManager.getInstance().getUserId());
        HttpManager.getInstance().add(new AvatarUploadRequest(url, out.toByteArray(),
                new UserInfoResponseListener(this, TYPE_AVATAR), new UserInfoErrorListener(this, TYPE_AVATAR)));
    }

    final void onResponse(int type, ManagerResponse response) {
        // Any non-zero code counts as a refusal and goes to onFailed with the server's message.
        if (response.code != 0) {
            onFailed(type, response.message);
            return;
        }
        if (type == TYPE_NAME) {
            // The name stored and announced is the one the server returns, not the one that was
            // sent.
            UserLoginManager.getInstance().setUserName(response.name);
            for (UserNameListener listener : new ArrayList<>(userNameListeners)) {
                listener.onNameChanged(response.name);
            }
        } else {
            // Every type other than TYPE_NAME is treated as an avatar upload.
            UserLoginManager.getInstance().setAvatar(pendingAvatar);
        }
        // General listeners are told about both kinds of change, after the local state has been
        // updated.
        for (UserInfoListener listener : new ArrayList<>(userInfoListeners)) {
            listener.onUserInfoChanged();
        }
    }

    final void onError(int type, VolleyError error) {
        // The parsed model may be null. The message is then null, and onFailed falls back to the
        // network error text.
        GsonRequest.ResponseModel model = ServerErrorCode.parseResponse(error);
        onFailed(type, model == null ? null : model.message);
    }

    /**
     * Name listeners get the server's message, or the network error text when there is none.
     */
    private void onFailed(int type, String message) {
        SLog.d(TAG, "request " + type + " failed: " + message);
        // Avatar failures are only logged. No listener is told, and pendingAvatar stays set.
        if (type != TYPE_NAME) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            Context context = PlatformApplication.getAppContext();
            message = context.getString(R.string.network_error);
        }
        for (UserNameListener listener : new ArrayList<>(userNameListeners)) {
            listener.onNameChangeFailed(message);
        }
    }

    public final void addUserInfoListener(UserInfoListener listener) {
        // Null listeners and listeners that are already registered are ignored.
        if (listener != null && !userInfoListeners.contains(listener)) {
            userInfoListeners.add(listener);
        }
    }

    public final void removeUserInfoListener(UserInfoListener listener) {
        userInfoListeners.remove(listener);
    }

    public final void addUserNameListener(UserNameListener listener) {
        if (listener != null && !userNameListeners.contains(listener)) {
            userNameListeners.add(listener);
        }
    }

    public final void removeUserNameListener(UserNameListener listener) {
        userNameListeners.remove(listener);
    }
}
