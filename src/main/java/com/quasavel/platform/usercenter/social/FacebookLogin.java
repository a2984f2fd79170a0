/*
 * Drives Facebook sign-in through a LoginButton created in code rather than shown on screen. The
 * constructor initializes the SDK and registers a FacebookLoginCallback on a CallbackManager.
 * start() clicks the button programmatically. The host activity must forward its results to
 * onActivityResult so the CallbackManager can deliver them to that callback. loginWithProfile
 * turns a Profile into a success report to UserLoginManager, and logout ends the SDK session
 * before notifying UserLoginManager.
 */
package com.quasavel.platform.usercenter.social;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

/**
 * fb 登录
 */
public class FacebookLogin extends LoginProvider {

    final static String TAG = FacebookLogin.class.getSimpleName();

    private LoginButton loginButton;

    private CallbackManager callbackManager;

    ProfileTracker profileTracker;

    public FacebookLogin(Activity activity) {
        super(activity);
        // The SDK is initialized first because the callback manager and button created below
        // depend on it.
        FacebookSdk.sdkInitialize(context);
        FacebookSdk.setApplicationId("YOUR_FACEBOOK_APP_ID");
        if (null == callbackManager) {
            callbackManager = CallbackManager.Factory.create();
        }
        if (null == loginButton) {
            loginButton = new LoginButton(context);
        }
        // These read permissions are requested when the click starts the login flow.
        loginButton.setReadPermissions("public_profile", "user_friends");
        loginButton.setEnabled(true);
        // Registering on callbackManager is what lets results passed to onActivityResult reach
        // this callback.
        loginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    // 用 fb 用户资料通知登录成功
    static void loginWithProfile(Profile profile) {
        // Asks for a 240 by 240 pixel picture and passes its URI on as text.
        String userIconUrl = profile.getProfilePictureUri(240, 240).toString();
        String userName = profile.getName();
        String userId = profile.getId();
        UserLoginManager.getInstance().onLoginSuccess(userIconUrl, userName, userId);
    }

    @Override
    public final void start() {
        SLog.d(TAG, "Facebook version: " + FacebookSdk.getSdkVersion());
        if (loginButton != null) {
            SLog.d(TAG, "Facebook Start Login ...");
            // A programmatic click starts the same flow as a user tap; if the button is null,
            // nothing happens.
            loginButton.performClick();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        SLog.d(TAG, "Facebook onActivityResult: requestCode: " + requestCode + "resultCode: " + resultCode);
        // The host activity must call this from its own onActivityResult, or the registered
        // callback never receives the login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void logout() {
        // The SDK session is cleared before the app-level logout is announced.
        LoginManager.getInstance().logOut();
        UserLoginManager.getInstance().onLogout();
    }
}
