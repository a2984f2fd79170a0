/*
 * Checks the user name field as the user types, driving the save button and the error line.
 */
package com.quasavel.platform.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.quasavel.platform.usercenter.managers.UserLoginManager;

final class NameTextWatcher implements TextWatcher {

    final UserNameActivity activity;

    NameTextWatcher(UserNameActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Save is enabled only for a non-blank name that differs from the current one.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        // Trimmed, so "  ab " compares as "ab"; a field of only spaces becomes empty and disables
        // save.
        String name = s.toString().trim();
        activity.setRightEnabled(!TextUtils.isEmpty(name) && !name.equals(UserLoginManager.getInstance().getUserName()));
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift
        // when it reappears.
        activity.errorText.setVisibility(View.INVISIBLE);
    }
}
