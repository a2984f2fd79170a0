/*
 * Handles a click on the rating dialog's button. It stores a preference flag, opens the store page
 * for this app's own package, and then dismisses the dialog.
 */
package com.quasavel.platform.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.common.util.SharedPreferencesUtils;

/**
 * Records that the reward button was used, opens the app's store page and closes the dialog.
 */
final class RewardClickListener implements View.OnClickListener {

    final RewardDialog dialog;

    RewardClickListener(RewardDialog rewardDialog) {
        dialog = rewardDialog;
    }

    @Override
    public final void onClick(View view) {
        // The flag is written before the store is opened, so it is kept even when no app can
        // handle the link.
        SharedPreferencesUtils.setBoolean(dialog.activity, "has_clicked_reward_btn", true);
        try {
            // The market scheme needs a store app. Without one the launch throws, and the
            // exception is only logged.
            dialog.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + dialog.activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            SLog.v("RewardDialog", e.toString());
        }
        // The dialog is dismissed whether or not the store opened.
        dialog.dismiss();
    }
}
