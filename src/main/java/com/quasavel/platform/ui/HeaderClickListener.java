/*
 * Header actions for the user name screen: left closes it, right submits the edited name.
 */
package com.quasavel.platform.ui;

import com.quasavel.platform.usercenter.managers.UserInfoManager;

final class HeaderClickListener implements CommonHeaderActivity.HeaderActionListener {

    final UserNameActivity activity;

    HeaderClickListener(UserNameActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onLeftClick() {
        activity.finish();
    }

    /**
     * Saves the name; NameChangeCallback hears the result.
     */
    @Override
    public final void onRightClick() {
        activity.showLoadingDialog();
        // The text is trimmed before sending, so " ab " is sent as "ab" and edge spaces never
        // reach changeName.
        UserInfoManager.getInstance().changeName(activity.nameEditText.getText().toString().trim());
    }
}
