/*
 * Cancel button handler for the user-center fragment's edit bar: it leaves edit mode, then hides
 * the bottom button layout.
 */
package com.quasavel.platform.ui;

import android.view.View;

final class CancelButtonClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;

    CancelButtonClickListener(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    @Override
    public final void onClick(View view) {
        UserCenterFragment.exitEditMode(fragment);
        fragment.bottomButtonLayout.setVisibility(View.GONE);
    }
}
