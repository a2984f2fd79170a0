/*
 * Base for the social login providers: keeps the launching Activity, also as a Context, and
 * defines the three calls used: start a login, forward activity results, and log out.
 */
package com.quasavel.platform.usercenter.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 登录的提供器
 */
public abstract class LoginProvider {

    protected Context context;

    protected Activity activity;

    public LoginProvider(Activity activity) {
        this.context = activity;
        this.activity = activity;
    }

    public abstract void start();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void logout();

}
