/*
 * Relays coming-soon data changes from ComingSoonManager to the featured page by posting a
 * FeaturedRefreshTask onto the UI thread, and drops them when the fragment has no activity.
 */
package com.quasavel.platform.ui;

import com.quasavel.platform.cache.ComingSoonManager;

final class FeaturedDataListener implements ComingSoonManager.DataChangeListener {
    final FeaturedFragment featuredFragment;

    FeaturedDataListener(FeaturedFragment featuredFragment) {
        this.featuredFragment = featuredFragment;
    }

    @Override
    public final void onDataChanged() {
        if (featuredFragment.isActivityAvailable()) {
            featuredFragment.getActivity().runOnUiThread(new FeaturedRefreshTask(this));
        }
    }
}
