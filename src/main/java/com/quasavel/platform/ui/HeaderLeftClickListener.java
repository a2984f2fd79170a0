/*
 * Left header button handler for the common header activity, routing taps to the activity's header
 * listener when one is set.
 */
package com.quasavel.platform.ui;

import android.view.View;

/**
 * Not final, because the title listener extends it to share this behaviour.
 */
class HeaderLeftClickListener implements View.OnClickListener {

    final CommonHeaderActivity activity;

    HeaderLeftClickListener(CommonHeaderActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onClick(View view) {
        // Without a header listener the left button goes back.
        if (activity.listener != null) {
            activity.listener.onLeftClick();
        } else {
            activity.finish();
        }
    }
}
