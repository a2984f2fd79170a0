package com.quasavel.platform.cache;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.quasavel.platform.ui.dialog.MessageDialog;

/**
 * Click handler for the no-network dialog.
 */
final class OpenSettingsListener implements View.OnClickListener {

    final ActivityStack stack;
    final Activity topActivity;
    final MessageDialog dialog;

    OpenSettingsListener(ActivityStack stack, Activity topActivity, MessageDialog dialog) {
        this.stack = stack;
        this.topActivity = topActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Opens the system settings screen, then closes the dialog. FLAG_ACTIVITY_NEW_TASK starts
        // Settings in its own task.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        topActivity.startActivity(intent);
        dialog.dismiss();
    }
}
