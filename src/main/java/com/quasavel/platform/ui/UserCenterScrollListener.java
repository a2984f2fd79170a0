/*
 * Toggles the user-center floating header from the scroll position.
 */
package com.quasavel.platform.ui;

import android.view.View;

import com.quasavel.platform.ui.view.WithScrollChangeListenerScrollView;

final class UserCenterScrollListener implements WithScrollChangeListenerScrollView.ScrollChangeListener {

    final UserCenterFragment fragment;

    UserCenterScrollListener(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    /**
     * The fragment's headerScrollDistance is the cut-off: with 200, scrollY 200 shows the floating
     * layout and 199 hides it.
     */
    @Override
    public final void onScrollChanged(int scrollY, int threshold) {
        // The floating header shows once the header has scrolled out of sight.
        fragment.floatLayout.setVisibility(scrollY >= fragment.headerScrollDistance ? View.VISIBLE : View.GONE);
    }
}
