/*
 * Login callback that reports the outcome with a toast and closes the login activity's loading
 * dialog on both success and failure.
 */
package com.quasavel.platform.ui;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.quasavel.platform.R;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

final class LoginResultCallback implements UserLoginManager.LoginCallback {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity currActivity) {
        activity = currActivity;
    }

    /**
     * 登录成功
     */
    @Override
    public final void onLoginSuccess(Bitmap avatar, String userName, String userId) {
        // The success log includes the user name and user id.
        SLog.d(LoginActivity.TAG, "Login Success!" + " userName:" + userName + ", userId:" + userId);
        String loginSuccessedString = this.activity.getResources().getString(
                R.string.login_successed);
        Toast.makeText(this.activity, loginSuccessedString, Toast.LENGTH_SHORT).show();
        // Message 12 reaches LoginFinishHandler 2000 ms later, which finishes the activity, so the
        // screen stays open for two seconds after the toast appears.
        this.activity.handler.sendEmptyMessageDelayed(12, 2000L);

        this.activity.dismissLoadingDialog();
    }

    /**
     * 登录失败
     */
    @Override
    public final void onLoginFailed() {
        SLog.d(LoginActivity.TAG, "Login Failed!");
        String loginFailedString = this.activity.getResources().getString(
                R.string.login_failed);
        // On failure nothing is scheduled, so the activity stays open and the user can pick a
        // login again.
        Toast.makeText(this.activity, loginFailedString, Toast.LENGTH_SHORT).show();

        this.activity.dismissLoadingDialog();
    }
}
