package com.quasavel.platform.ui;

import android.view.View;

import com.handmark.pulltorefresh.library.internal.WithScrollChangeListenerScrollView;

final class ScrollThresholdListener implements WithScrollChangeListenerScrollView.ScrollChangeListener {

    final FeaturedFragment fragment;

    ScrollThresholdListener(FeaturedFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onScrollChanged(int scrollY, int threshold) {
        // Below the threshold the fragment updates the header for this offset. At or past the
        // threshold the inline tabs have left the screen, so the floating tabs are shown.
        if (scrollY < threshold) {
            this.fragment.updateFloatTabVisibility(scrollY);
        } else {
            this.fragment.floatTabGroup.setVisibility(View.VISIBLE);
        }
    }
}
