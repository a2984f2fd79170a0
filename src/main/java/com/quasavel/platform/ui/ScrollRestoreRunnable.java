/*
 * Runnable that scrolls the fragment's refreshable view back to the saved listScrollY, then syncs
 * the floating tab with that offset.
 */
package com.quasavel.platform.ui;

final class ScrollRestoreRunnable implements Runnable {
    final FeaturedFragment fragment;

    ScrollRestoreRunnable(FeaturedFragment frag) {
        fragment = frag;
    }

    @Override
    public final void run() {
        this.fragment.refreshScrollView.getRefreshableView().setScrollY(this.fragment.listScrollY);

        this.fragment.syncFloatTabWithScroll();
    }
}
