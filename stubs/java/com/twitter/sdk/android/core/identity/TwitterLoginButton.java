// Stand-in for the Twitter kit's TwitterLoginButton: a click signs in with the account in system property standin.twitter.account ("numeric id|name|avatar url").
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {

    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        super(context);
        setOnClickListener(v -> logIn());
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    // The stand-in signs in without an authorisation screen, so no result comes back here.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected Activity getActivity() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    private void logIn() {
        String account = System.getProperty("standin.twitter.account");
        if (account == null || account.isEmpty()) {
            callback.failure(new TwitterException("No Twitter account is signed in on this device."));
            return;
        }
        String[] parts = (account + "||").split("\\|", -1);
        TwitterSession session = new TwitterSession(Long.parseLong(parts[0]), parts[1], parts[2]);
        Twitter.getSessionManager().setActiveSession(session);
        callback.success(new Result<>(session));
    }
}
