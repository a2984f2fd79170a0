package com.quasavel.platform.ui;

import com.quasavel.platform.adapter.WfHotListAdapter;
import com.quasavel.platform.model.HotWatchFace;
import com.quasavel.platform.model.WatchFaceModel;

/**
 * Routes item actions from the hot-list adapter to the hosting fragment. The click handlers cast
 * its activity to MainActivity, so the fragment must be hosted there.
 */
final class HotListCallbacks implements WfHotListAdapter.ItemActionListener {

    final FeaturedFragment fragment;

    HotListCallbacks(FeaturedFragment currFragment) {
        fragment = currFragment;
    }

    /**
     * Click on a watch face item.
     */
    @Override
    public final void onHotItemClick(WatchFaceModel currItem) {
        ((MainActivity)fragment.getActivity()).openWatchFaceDetailByPackage(currItem.packageName);
    }

    @Override
    public final void onHotItemButtonClick(WatchFaceModel currItem) {
        // The status button selects the item through the fragment instead of opening its detail.
        fragment.onWatchFaceSelected(currItem);
    }

    @Override
    public final void onCommingItemClick(HotWatchFace watchFace) {
        ((MainActivity)fragment.getActivity()).openWatchFaceDetail(watchFace.packageName, true);
    }

}
