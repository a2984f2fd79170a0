/*
 * Runs Twitter sign-in through a TwitterButton. The instance initializer sets up Fabric with the
 * Twitter kit. The constructor attaches a TwitterLoginCallback. start() clicks the button, and the
 * host must forward activity results so the button can finish the flow.
 */
package com.quasavel.platform.usercenter.social;

import android.app.Activity;
import android.content.Intent;

import com.quasavel.platform.usercenter.managers.UserLoginManager;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import io.fabric.sdk.android.Fabric;

/**
 * <p/> twitter 登录
 */
public class TwitterLogin extends LoginProvider {

    static final String TAG = TwitterLogin.class.getSimpleName();

    private TwitterLoginButton twitterLoginButton;

    {
        // Instance initializers run after super(activity) returns and before the constructor body,
        // so context is already set here and Fabric is set up before the button is created.
        TwitterAuthConfig TWITTER_CONFIG = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY",
                "YOUR_TWITTER_CONSUMER_SECRET");
        Fabric.with(context, new Twitter(TWITTER_CONFIG));
    }

    public TwitterLogin(Activity activity) {
        super(activity);
        if (null == twitterLoginButton) {
            twitterLoginButton = new TwitterButton(this, context);
        }
        twitterLoginButton.setEnabled(true);
        // The callback owns the rest of the flow: on success it looks up the account before
        // reporting to UserLoginManager.
        twitterLoginButton.setCallback(new TwitterLoginCallback(this));
    }

    public static UserLoginManager.LoginType getLoginType() {
        return UserLoginManager.LoginType.TWITTER;
    }

    @Override
    public final void start() {
        twitterLoginButton.performClick();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != twitterLoginButton) {
            // Forwarding to the button is what lets it complete the login and call the callback.
            twitterLoginButton.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void logout() {
        // Clears the active session first, then logs out of the Twitter kit.
        Twitter.getSessionManager().clearActiveSession();
        Twitter.logOut();
    }
}
