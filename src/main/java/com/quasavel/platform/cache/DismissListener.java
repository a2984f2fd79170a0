package com.quasavel.platform.cache;

import android.view.View;

import com.quasavel.platform.ui.dialog.MessageDialog;

/**
 * Click handler that closes the dialog and does nothing else.
 */
final class DismissListener implements View.OnClickListener {

    final ActivityStack stack;
    final MessageDialog dialog;

    DismissListener(ActivityStack stack, MessageDialog dialog) {
        this.stack = stack;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
