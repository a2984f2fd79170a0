/*
 * Login-start listener that logs the start of the server request and shows the login activity's
 * loading dialog, which LoginResultCallback dismisses when the result arrives.
 */
package com.quasavel.platform.ui;

import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

final class LoginStartCallback implements UserLoginManager.LoginStartListener {

    final LoginActivity activity;

    LoginStartCallback(LoginActivity currActivity) {
        activity = currActivity;
    }

    /**
     * 开始向服务器发送登录请求
     */
    @Override
    public final void onLoginStart() {
        SLog.d(LoginActivity.TAG, "Login: Start request server");

        this.activity.showLoadingDialog();
    }
}
