/*
 * Name row handler on the profile screen; a tap starts UserNameActivity with an explicit intent
 * and no extras.
 */
package com.quasavel.platform.ui;

import android.content.Intent;
import android.view.View;

final class NameClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    NameClickListener(UserInfoActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.startActivity(new Intent(activity, UserNameActivity.class));
    }
}
