/*
 * Screen for editing the user name: the field starts with the current name, NameTextWatcher reacts
 * to edits, and the header's right button goes to HeaderClickListener. Name change results come
 * back through NameChangeCallback, which is registered in onCreate and removed in onDestroy. Work
 * for the UI is routed as messages through NameHandler.
 */
package com.quasavel.platform.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Selection;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.quasavel.platform.R;
import com.quasavel.platform.ui.dialog.LoadingDialog;
import com.quasavel.platform.usercenter.managers.UserInfoManager;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

public class UserNameActivity extends CommonHeaderActivity {
    static final String TAG = UserNameActivity.class.getSimpleName();

    ImageButton clearButton;
    EditText nameEditText;

    TextView errorText;

    LoadingDialog loadingDialog;

    Handler handler = new NameHandler(this);

    private HeaderActionListener headerListener = new HeaderClickListener(this);

    private UserInfoManager.UserNameListener nameChangeListener = new NameChangeCallback(this);

    // hands the text to the handler as message 3
    void sendTextMessage(String text) {
        // obtainMessage reuses a pooled Message with what set to 3; NameHandler decides what 3
        // means.
        Message message = handler.obtainMessage(3);
        message.obj = text;
        handler.sendMessage(message);
    }

    void showLoadingDialog() {
        // Created once on first use and reused by later calls; dismissLoadingDialog does nothing
        // before then.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addContentLayout(R.layout.activity_user_name);

        setTitle(R.string.mine);

        setRightButtonText();
        resetRightButtonStyle();
        // The right button stays disabled until NameTextWatcher sees a valid new name.
        setRightEnabled(false);

        setHeaderListener(headerListener);

        nameEditText = (EditText)findViewById(R.id.edit_name);
        clearButton = (ImageButton)findViewById(R.id.ibtn_clean);
        errorText = (TextView)findViewById(R.id.tv_error);

        String userName = UserLoginManager.getInstance().getUserName();

        // Filled before the text watcher is added, so the initial name does not count as an edit.
        nameEditText.setText(userName);

        // Places the cursor after the last character so typing appends to the name.
        Selection.setSelection(nameEditText.getText(), nameEditText.length());

        clearButton.setOnClickListener(new CleanClickListener(this));

        nameEditText.addTextChangedListener(new NameTextWatcher(this));

        UserInfoManager.getInstance().addUserNameListener(nameChangeListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The listener was added once in onCreate, so this single removal balances it.
        UserInfoManager.getInstance().removeUserNameListener(nameChangeListener);
    }
}
