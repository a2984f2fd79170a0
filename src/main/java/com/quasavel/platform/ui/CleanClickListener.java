/*
 * Clears the name field on the user name screen by setting its text to the empty string.
 */
package com.quasavel.platform.ui;

import android.view.View;

final class CleanClickListener implements View.OnClickListener {

    final UserNameActivity activity;

    CleanClickListener(UserNameActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.nameEditText.setText("");
    }
}
