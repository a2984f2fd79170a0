/*
 * Signs in with Google+ through a GoogleApiClient that reports back to this object through its
 * connection callbacks. start() sets shouldResolve and connects. If that connection fails with a
 * resolvable result, onConnectionFailed launches the resolution screen with request code 0 and
 * sets isResolving. onActivityResult, for code 0, clears isResolving and connects again.
 * onConnected reads the current Person and reports success or failure to UserLoginManager. The two
 * flags together stop a second resolution from starting while one is open, and stop failures the
 * user did not start from opening any screen.
 */
package com.quasavel.platform.usercenter.social;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

/**
 * google 登录
 */
public class GoogleLogin extends LoginProvider implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    private final static String TAG = GoogleLogin.class.getSimpleName();

    private GoogleApiClient googleApiClient;

    private SignInButton signInButton;

    // 是否正在执行解决方案
    private boolean isResolving = false;

    // 用户是否点击我们的登录按钮
    private boolean shouldResolve = false;

    // onConnectionFailed() 中正在解决的连接结果
    private ConnectionResult connectionResult = null;

    public GoogleLogin(Activity activity) {
        super(activity);
        if (null == signInButton) {
            signInButton = new SignInButton(context);
        }
        // Plus.API with the profile and login scopes lets onConnected read the signed-in Person;
        // building the client does not connect it, which only happens when connect() is called.
        if (null == googleApiClient) {
            // 创建GoogleApiClient Builder丨当ConnectionCallbacks&OnConnectionFailedListener回调来自GoogleApiClient Builder
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Plus.API, Plus.PlusOptions.builder().build())
                    .addScope(Plus.SCOPE_PLUS_PROFILE)
                    .addScope(Plus.SCOPE_PLUS_LOGIN)
                    .build();
        }
    }

    @Override
    public final void start() {
        // 用户点击登录 连接成功后重置为false
        shouldResolve = true;
        // 连接到google+ 初始化
        googleApiClient.connect();
        SLog.d(TAG, "onSignInClicked  mGoogleApiClient 正在连接。。。");
    }

    /**
     * onActivityResult 处理解决方案界面的结果 选择账户后重新连接google+
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        SLog.d(TAG, "onActivityResult: requestCode:" + requestCode + ";responseCode:" + resultCode);
        // Request code 0 matches the code passed to startResolutionForResult in
        // onConnectionFailed; results with any other code are ignored.
        switch (requestCode) {
            case 0:
                // Clearing isResolving lets a later failure start a new resolution, and the
                // connecting or connected check avoids issuing a second connect while one is in
                // progress.
                if (resultCode == Activity.RESULT_OK || resultCode == 0xffffffff) {
                    isResolving = false;
                    if (!googleApiClient.isConnecting() && !googleApiClient.isConnected()) {
                        SLog.d(TAG, "得到解决方案，已选择账户，现在再连接完成最后的操作。。");
                        googleApiClient.connect();
                    }
                }
                // A canceled result is only logged; the flags and the client are left as they
                // were.
                if (resultCode == Activity.RESULT_CANCELED) {
                    SLog.d(TAG, "界面自动取消");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void logout() {
        // Only acts while connected: the default account is cleared before disconnecting, and
        // onLogout is sent only in this case.
        if (googleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(googleApiClient);
            googleApiClient.disconnect();
            UserLoginManager.getInstance().onLogout();
        }
    }

    /*
        onConnected GoogleApiClient 连接成功
     */
    @Override
    public void onConnected(Bundle bundle) {
        SLog.d(TAG, "onConnected: 连接成功");

        // The Person can be null even after a successful connection, which the else branch
        // handles.
        Person currentPerson = Plus.PeopleApi.getCurrentPerson(googleApiClient);
        if (null != currentPerson) {

            String userName = currentPerson.getDisplayName();

            String userIconUrl = currentPerson.getImage().getUrl();

            String userId = currentPerson.getId();

            SLog.d(TAG, "GoogleLoginApi Connected(连接成功): name:" + userName + " userIconUrl:" + userIconUrl + "u" +
                    " serId:" + userId);

            //发出事件
            UserLoginManager.getInstance().onLoginSuccess(userIconUrl, userName, userId);

            // Cleared only after a successful read, so if profile reading fails, later connection
            // failures can still open a resolution.
            shouldResolve = false;

        } else {
            SLog.d(TAG, "连接成功了，但是用户信息没有拿到, 尝试重新连接");
            // Only reports failure; no new connection is started here.
            UserLoginManager.getInstance().onLoginFailed();
        }
    }

    /*
        onConnectionFailed GoogleApiClient 连接失败
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        SLog.d(TAG, "onConnectionFailed: 连接失败  result: " + result.toString());
        // Acts only for a user-started login with no resolution already open; otherwise the
        // failure is ignored silently.
        if (!isResolving && shouldResolve) {
            SLog.d(TAG, "(!mIsResolving && mShouldResolve) => 需要解决方案， 并且没有正在执行的解决方案。");
            if (result.hasResolution()) {
                try {
                    SLog.d(TAG, "有解决方案： 开始执行解决方案。。。");
                    connectionResult = result;
                    // Request code 0 is the code onActivityResult checks for.
                    result.startResolutionForResult(activity, 0);
                    // Set only after the launch succeeds, so a launch that throws leaves
                    // resolution possible next time.
                    isResolving = true;
                } catch (IntentSender.SendIntentException e) {
                    SLog.e(TAG, "执行解决方案异常  Google onConnectionFailed " + e.getMessage() + "  Google登录失败");
                    isResolving = false;
                    UserLoginManager.getInstance().onLoginFailed();
                }
            } else {
                SLog.d(TAG, "没有解决方案， 登录失败");
                // With no resolution available, the failure is reported and the Play services
                // error dialog for this error code is shown.
                UserLoginManager.getInstance().onLoginFailed();
                // Show the localized error dialog.
                GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), activity, 0).show();
            }
        }
    }

    /*
        当客户端被临时断开时，onConnectionSuspended() 回调，重新连接。
     */
    @Override
    public void onConnectionSuspended(int cause) {
        if (googleApiClient != null) {
            SLog.d(TAG, "onConnectionSuspended 网络连接不好。。");
            // Reconnects after a suspension; shouldResolve decides whether a failure on this
            // reconnect can show a screen.
            googleApiClient.connect();
        }
    }
}
