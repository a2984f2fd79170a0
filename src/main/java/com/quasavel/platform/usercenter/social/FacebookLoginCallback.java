package com.quasavel.platform.usercenter.social;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

/**
 * <p/> fb 登录 回调
 */
final class FacebookLoginCallback implements FacebookCallback<LoginResult> {

    final FacebookLogin owner;

    FacebookLoginCallback(FacebookLogin owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(LoginResult result) {
        // the profile may arrive after the token: the tracker waits for it
        Profile profile = Profile.getCurrentProfile();
        if (profile != null) {
            FacebookLogin.loginWithProfile(profile);
        } else {
            owner.profileTracker = new FacebookProfileTracker();
        }
    }

    // a cancel is the user's choice, not a failure
    @Override
    public final void onCancel() {
        SLog.d(FacebookLogin.TAG, "Facebook login canceled");
    }

    @Override
    public final void onError(FacebookException e) {
        SLog.d(FacebookLogin.TAG, "Facebook login error: " + e);
        UserLoginManager.getInstance().onLoginFailed();
    }
}
