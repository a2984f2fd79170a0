/*
 * Messages entry of the user-center fragment; a tap opens MessageActivity through the fragment's
 * static openActivity helper.
 */
package com.quasavel.platform.ui;

import android.view.View;

final class MessageClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;

    MessageClickListener(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    @Override
    public final void onClick(View view) {
        UserCenterFragment.openActivity(fragment, MessageActivity.class);
    }
}
