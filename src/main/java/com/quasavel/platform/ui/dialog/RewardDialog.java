package com.quasavel.platform.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.quasavel.platform.R;

/**
 * Asks the user to rate the app. Once its button is used, the main screen stops showing it.
 */
public class RewardDialog extends Dialog {

    final Activity activity;

    public RewardDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);
        ((TextView) findViewById(R.id.dialog_message)).setText(R.string.reward_message);
        Button button = (Button) findViewById(R.id.dialog_button);
        button.setText(R.string.reward_button);
        button.setOnClickListener(new RewardClickListener(this));
    }
}
