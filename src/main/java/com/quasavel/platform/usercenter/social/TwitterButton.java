/*
 * Twitter login button whose getActivity returns the owning TwitterLogin's activity, so the auth
 * flow starts from the Activity that provider was built with.
 */
package com.quasavel.platform.usercenter.social;

import android.app.Activity;
import android.content.Context;

import com.twitter.sdk.android.core.identity.TwitterLoginButton;

/**
 * <p/> twitter 按钮
 */
final class TwitterButton extends TwitterLoginButton {

    final TwitterLogin owner;

    TwitterButton(TwitterLogin owner, Context context) {
        super(context);
        this.owner = owner;
    }


    @Override
    protected final Activity getActivity() {
        return owner.activity;
    }

}
