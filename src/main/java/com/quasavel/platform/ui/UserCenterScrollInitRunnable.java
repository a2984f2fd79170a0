package com.quasavel.platform.ui;

import android.view.View;

final class UserCenterScrollInitRunnable implements Runnable {

    final UserCenterFragment fragment;

    UserCenterScrollInitRunnable(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    @Override
    public final void run() {
        // The list inside the scroll view may have scrolled it on layout: start at the top.
        fragment.scrollView.scrollTo(0, 0);
        fragment.floatLayout.setVisibility(View.GONE);
    }
}
