package com.quasavel.platform.ui.dialog;

import android.app.Activity;

import com.quasavel.platform.R;

/**
 * Asks the user to rate the app. Once its button is used, the main screen stops showing it.
 */
public class RewardDialog extends MessageDialog {

    final Activity activity;

    public RewardDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setMessage(R.string.reward_message);
        setButton(R.string.reward_button, new RewardClickListener(this));
    }
}
