// Stand-in for the Facebook SDK's LoginButton: a click signs in with the account in system property standin.facebook.account ("id|name|avatar url").
package com.facebook.login.widget;

import android.content.Context;
import android.widget.Button;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {

    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context) {
        super(context);
        setOnClickListener(v -> logIn());
    }

    // The stand-in's account grants every permission asked for.
    public void setReadPermissions(String... permissions) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    // As with the SDK, the profile becomes current after onSuccess (it is fetched once the token is there).
    private void logIn() {
        String account = System.getProperty("standin.facebook.account");
        if (account == null || account.isEmpty()) {
            callback.onError(new FacebookException("No Facebook account is signed in on this device."));
            return;
        }
        String[] parts = (account + "||").split("\\|", -1);
        callback.onSuccess(new LoginResult());
        Profile.setCurrentProfile(new Profile(parts[0], parts[1], parts[2]));
    }
}
