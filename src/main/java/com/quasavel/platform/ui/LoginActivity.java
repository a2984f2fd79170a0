/*
 * Login screen with Google, Facebook and Twitter buttons, each wired to its own click listener
 * class. UserLoginManager receives a login callback and a start listener in onCreate and loses
 * both in onDestroy; activity results are passed on to it as well. The loading dialog and handler
 * fields are package-private, reachable from the helper classes that receive this activity.
 */
package com.quasavel.platform.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.quasavel.platform.R;
import com.quasavel.platform.ui.dialog.LoadingDialog;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

public class LoginActivity extends CommonHeaderActivity {
    static final String TAG = LoginActivity.class.getSimpleName();

    private Button googleLoginButton;
    private Button facebookLoginButton;
    private Button twitterLoginButton;

    LoadingDialog loadingDialog;

    Handler handler = new LoginFinishHandler(this);

    /**
     * Does nothing if the dialog was never created.
     */
    void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    void showLoadingDialog() {
        // Created once on first use and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to UserLoginManager, whatever its request code, after the superclass
        // has seen it.
        UserLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private UserLoginManager.LoginCallback loginCallback = new LoginResultCallback(this);

    private UserLoginManager.LoginStartListener loginStartListener = new LoginStartCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.activity_login);

        setTitle(R.string.login);

        googleLoginButton = (Button)findViewById(R.id.btnGoogleLogin);
        facebookLoginButton = (Button)findViewById(R.id.btnFacebookLogin);
        twitterLoginButton = (Button)findViewById(R.id.btnTwitterLogin);

        UserLoginManager.getInstance().addLoginCallback(loginCallback);
        UserLoginManager.getInstance().setLoginStartListener(loginStartListener);

        googleLoginButton.setOnClickListener(new GoogleLoginClickListener(this));
        facebookLoginButton.setOnClickListener(new FacebookLoginClickListener(this));
        twitterLoginButton.setOnClickListener(new TwitterLoginClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserLoginManager.getInstance().removeLoginCallback(loginCallback);
        // The start listener is a single value held through a setter, so it is cleared with null
        // rather than removed by instance like the login callback.
        UserLoginManager.getInstance().setLoginStartListener(null);

    }

}
