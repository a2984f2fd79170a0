/*
 * Right header button handler; it forwards taps to the activity's header listener and, with none
 * set, does nothing.
 */
package com.quasavel.platform.ui;

import android.view.View;

final class HeaderRightClickListener implements View.OnClickListener {

    final CommonHeaderActivity activity;

    HeaderRightClickListener(CommonHeaderActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.listener != null) {
            activity.listener.onRightClick();
        }
    }
}
