package com.quasavel.platform.ui;

import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    AboutUsClickListener(UserInfoActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showAboutDialog();
    }
}
