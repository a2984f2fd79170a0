/*
 * Turns an adapter item action into onWatchFaceSelected on the fragment. The watch face is looked
 * up by position in WatchFaceManager's current list for this source.
 */
package com.quasavel.platform.ui;

import com.quasavel.platform.adapter.WatchFaceGridAdapter;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.model.WatchFaceModel;

import java.util.List;

final class WatchFaceSelectListener implements WatchFaceGridAdapter.OnItemActionListener {

  final WatchFaceListFragment fragment;

  WatchFaceSelectListener(WatchFaceListFragment listFragment) {
    fragment = listFragment;
  }

  @Override
  public final void onItemAction(int position) {
    List<WatchFaceModel> watchfaceList = WatchFaceManager.getInstance().getSourceList(
        fragment.source.toString());
    SLog.d(WatchFaceListFragment.TAG, "onItemClick " + position + ", watchfaceList.size" + watchfaceList.size());
    // The position must index this list; the logged size helps match it against the adapter's
    // view.
    fragment.onWatchFaceSelected(watchfaceList.get(position));
  }

}
