/*
 * Runs the sign-in in two stages through a singleton. login creates a provider for the chosen type
 * and starts it, and onActivityResult forwards activity results to that provider. onLoginSuccess
 * takes the provider's profile and posts it to the app server. The server's reply reaches
 * onServerLogin, which stores the id and name in preferences and starts loading the avatar.
 * AvatarLoadListener then calls onAvatarLoaded, which saves the avatar and tells the login
 * callbacks and the state listeners. init must run at startup to restore the stored account, and
 * isLoggedIn depends only on a non-empty id.
 */
package com.quasavel.platform.usercenter.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quasavel.platform.PlatformApplication;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.common.util.SharedPreferencesUtils;
import com.quasavel.platform.http.GsonRequest;
import com.quasavel.platform.usercenter.model.ManagerResponse;
import com.quasavel.platform.usercenter.social.FacebookLogin;
import com.quasavel.platform.usercenter.social.GoogleLogin;
import com.quasavel.platform.usercenter.social.LoginProvider;
import com.quasavel.platform.usercenter.social.TwitterLogin;
import com.quasavel.platform.util.http.HttpManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Signs in through a social provider, then to the app's own account on the server. The account
 * (id, name) is kept in preferences and the avatar in a private file, so the signed-in state
 * survives a restart.
 */
public class UserLoginManager {

    /**
     * Log tag, also used by ServerLoginErrorListener.
     */
    static final String TAG = UserLoginManager.class.getSimpleName();

    /**
     * Preference keys that keep the account between runs.
     */
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    /**
     * Avatar file name inside the app's private files directory.
     */
    private static final String AVATAR_FILE = "user_avatar.png";

    /**
     * Declared volatile for the double-checked lock in getInstance.
     */
    private static volatile UserLoginManager instance;

    public enum LoginType {
        GOOGLE, FACEBOOK, TWITTER
    }

    public interface LoginCallback {
        void onLoginSuccess(Bitmap avatar, String userName, String userId);

        void onLoginFailed();
    }

    /**
     * Told when the request to the app's server starts.
     */
    public interface LoginStartListener {
        void onLoginStart();
    }

    public interface LoginStateListener {
        void onLoginStateChanged(boolean loggedIn);
    }

    public interface UserStateListener {
        void onLogout();
    }

    /**
     * The two lists ignore nulls and duplicates. The start listener and the user-state listener
     * are single slots that a new value replaces.
     */
    private final List<LoginCallback> loginCallbacks = new ArrayList<>();
    private final List<LoginStateListener> loginStateListeners = new ArrayList<>();
    private LoginStartListener loginStartListener;
    private UserStateListener userStateListener;

    /**
     * The provider of the current sign-in, kept so that onActivityResult and logout can reach it.
     * It is null before any login in this run and after logout.
     */
    private LoginProvider provider;
    /**
     * Set by login and read by onLoginSuccess to tell the server which provider was used.
     * onLoginSuccess needs login to have run first in this process.
     */
    private LoginType loginType;

    private String userId;
    private String userName;
    private Bitmap avatar;

    private UserLoginManager() {
    }

    public static UserLoginManager getInstance() {
        if (instance == null) {
            synchronized (UserLoginManager.class) {
                if (instance == null) {
                    instance = new UserLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the account kept by the last sign-in.
     */
    public final void init() {
        Context context = PlatformApplication.getAppContext();
        userId = SharedPreferencesUtils.getString(context, KEY_USER_ID);
        userName = SharedPreferencesUtils.getString(context, KEY_USER_NAME);
        File file = new File(context.getFilesDir(), AVATAR_FILE);
        // The avatar file is read only when an id was restored, so a leftover file with no account
        // is ignored.
        if (isLoggedIn() && file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                // decodeStream returns null for a file it cannot decode, which leaves the avatar
                // unset.
                avatar = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                SLog.e(TAG, "read avatar failed", e);
            }
        }
    }

    public final String getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final Bitmap getAvatar() {
        return avatar;
    }

    public final boolean isLoggedIn() {
        // A null or empty id counts as signed out. onLogout writes empty strings, which also read
        // as signed out.
        return !TextUtils.isEmpty(userId);
    }

    public final void login(LoginType type, Activity activity) {
        // Stored before the provider starts, because onLoginSuccess reads it later.
        loginType = type;
        // Any type that is not GOOGLE or FACEBOOK falls to Twitter.
        switch (type) {
            case GOOGLE:
                provider = new GoogleLogin(activity);
                break;
            case FACEBOOK:
                provider = new FacebookLogin(activity);
                break;
            default:
                provider = new TwitterLogin(activity);
                break;
        }
        provider.start();
    }

    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before any login, or after logout, are dropped.
        if (provider != null) {
            provider.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The provider signed in: sign in to the app's own account with its id.
     */
    public final void onLoginSuccess(String avatarUrl, String userName, String openId) {
        SLog.d(TAG, "provider login success, id:" + openId);
        Map<String, String> params = new HashMap<>();
        params.put("type", loginType.name().toLowerCase(Locale.US));
        // nonNull replaces missing values with empty strings, so the form never carries a null.
        params.put("open_id", nonNull(openId));
        params.put("name", nonNull(userName));
        params.put("avatar", nonNull(avatarUrl));
        // The start listener runs before the request is queued.
        if (loginStartListener != null) {
            loginStartListener.onLoginStart();
        }
        String url = HttpManager.getServerUrl(PlatformApplication.getAppContext()) + "/v1/user/login";
        HttpManager.getInstance().add(new GsonRequest<ManagerResponse>(Request.Method.POST, url, ManagerResponse.class,
                params, new ServerLoginListener(this), new ServerLoginErrorListener(this)));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    /**
     * The server's account wins; its avatar is loaded before the callbacks hear of the login.
     */
    final void onServerLogin(ManagerResponse response) {
        // A non-zero code fails the sign-in, and no stored state changes.
        if (response.code != 0) {
            onLoginFailed();
            return;
        }
        Context context = PlatformApplication.getAppContext();
        // The id and name come from the server's reply, not from the provider.
        userId = response.userId;
        userName = response.name;
        SharedPreferencesUtils.setString(context, KEY_USER_ID, userId);
        SharedPreferencesUtils.setString(context, KEY_USER_NAME, nonNull(userName));
        // Login callbacks wait for the loader's result, and every outcome of that load ends the
        // sign-in.
        ImageLoader.getInstance().loadImage(response.avatar, new AvatarLoadListener(this));
    }

    final void onAvatarLoaded(Bitmap bitmap) {
        // A null bitmap clears the avatar in memory only; setAvatar returns before touching the
        // file.
        setAvatar(bitmap);
        for (LoginCallback callback : new ArrayList<>(loginCallbacks)) {
            callback.onLoginSuccess(avatar, userName, userId);
        }
        // State listeners hear after all the login callbacks have run.
        notifyLoginState(true);
    }

    /**
     * Reached from server refusals and network errors, and it can also be called from outside this
     * package. It changes no stored state.
     */
    public final void onLoginFailed() {
        SLog.d(TAG, "login failed");
        for (LoginCallback callback : new ArrayList<>(loginCallbacks)) {
            callback.onLoginFailed();
        }
    }

    /**
     * Signs out of the provider (when it was used since this start) and of the app.
     */
    public final void logout() {
        // The provider is signed out only when a provider object exists in this run. After a
        // restart, only the app account is cleared.
        if (provider != null) {
            provider.logout();
            provider = null;
        }
        onLogout();
    }

    public final void onLogout() {
        // When already signed out, nothing is cleared and no listener is told, so listeners hear
        // of a logout once.
        if (!isLoggedIn()) {
            return;
        }
        Context context = PlatformApplication.getAppContext();
        // Empty strings rather than null, so isLoggedIn is false and the preferences keep no old
        // id.
        userId = "";
        userName = "";
        avatar = null;
        SharedPreferencesUtils.setString(context, KEY_USER_ID, "");
        SharedPreferencesUtils.setString(context, KEY_USER_NAME, "");
        // The result of delete is not checked; a missing file leaves nothing to remove.
        new File(context.getFilesDir(), AVATAR_FILE).delete();
        // State listeners are told before the single user-state listener.
        notifyLoginState(false);
        if (userStateListener != null) {
            userStateListener.onLogout();
        }
    }

    final void setUserName(String name) {
        userName = name;
        // A null name is stored as an empty string.
        SharedPreferencesUtils.setString(PlatformApplication.getAppContext(), KEY_USER_NAME, nonNull(name));
    }

    final void setAvatar(Bitmap bitmap) {
        avatar = bitmap;
        // A null bitmap changes only the in-memory avatar; any file already on disk stays.
        if (bitmap == null) {
            return;
        }
        File file = new File(PlatformApplication.getAppContext().getFilesDir(), AVATAR_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Written as PNG, so the stored copy is lossless and init can decode it on the next
            // start.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            SLog.e(TAG, "save avatar failed", e);
        }
    }

    private void notifyLoginState(boolean loggedIn) {
        for (LoginStateListener listener : new ArrayList<>(loginStateListeners)) {
            listener.onLoginStateChanged(loggedIn);
        }
    }

    public final void addLoginCallback(LoginCallback callback) {
        if (callback != null && !loginCallbacks.contains(callback)) {
            loginCallbacks.add(callback);
        }
    }

    public final void removeLoginCallback(LoginCallback callback) {
        loginCallbacks.remove(callback);
    }

    public final void registerLoginStateListener(LoginStateListener listener) {
        if (listener != null && !loginStateListeners.contains(listener)) {
            loginStateListeners.add(listener);
        }
    }

    public final void unregisterLoginStateListener(LoginStateListener listener) {
        loginStateListeners.remove(listener);
    }

    /**
     * One listener at a time; null clears it.
     */
    public final void setLoginStartListener(LoginStartListener listener) {
        loginStartListener = listener;
    }

    /**
     * Holds a single listener; setting a new one replaces the old, and null clears it.
     */
    public final void setUserStateListener(UserStateListener listener) {
        userStateListener = listener;
    }
}
