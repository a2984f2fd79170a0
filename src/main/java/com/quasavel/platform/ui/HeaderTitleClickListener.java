package com.quasavel.platform.ui;

import android.view.View;

final class HeaderTitleClickListener implements View.OnClickListener {

    final CommonHeaderActivity activity;

    HeaderTitleClickListener(CommonHeaderActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onClick(View view) {
        // The title sits beside the back button and acts like it.
        if (activity.listener != null) {
            activity.listener.onLeftClick();
        } else {
            activity.finish();
        }
    }
}
