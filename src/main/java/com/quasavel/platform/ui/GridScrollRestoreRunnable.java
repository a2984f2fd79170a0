/*
 * Runnable that scrolls the fragment's refreshable view back to the saved gridScrollY, then syncs
 * the floating tab with that offset.
 */
package com.quasavel.platform.ui;

final class GridScrollRestoreRunnable implements Runnable {
    final FeaturedFragment fragment;

    GridScrollRestoreRunnable(FeaturedFragment currFragment) {
        fragment = currFragment;
    }

    @Override
    public final void run() {
        fragment.refreshScrollView.getRefreshableView().setScrollY(fragment.gridScrollY);

        this.fragment.syncFloatTabWithScroll();
    }
}
