/*
 * Runs on the UI thread after a coming-soon change and pushes the current coming-soon list for the
 * fragment's source into the hot list adapter.
 */
package com.quasavel.platform.ui;

import com.quasavel.platform.cache.ComingSoonManager;
import com.quasavel.platform.model.HotWatchFace;

import java.util.List;

final class FeaturedRefreshTask implements Runnable {
    final FeaturedDataListener dataListener;

    FeaturedRefreshTask(FeaturedDataListener dataListener) {
        this.dataListener = dataListener;
    }

    @Override
    public void run() {
        FeaturedFragment featuredFragment = dataListener.featuredFragment;

        // Checked again because time passes between the post and this run; hotListAdapter is also
        // null until onViewCreated.
        if (featuredFragment.isActivityAvailable() && featuredFragment.hotListAdapter != null) {
            List<HotWatchFace> comingWatchfaces = ComingSoonManager.getInstance().getWatchFaces(
                    featuredFragment.source.toString());
            featuredFragment.hotListAdapter.setCommingList(comingWatchfaces);
        }
    }
}
