/*
 * Opens the detail screen for the tapped grid cell. The position is looked up in
 * WatchFaceManager's current list for this source, not in the adapter.
 */
package com.quasavel.platform.ui;

import android.view.View;
import android.widget.AdapterView;

import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.model.WatchFaceModel;
import com.quasavel.platform.stat.StatReporter;

import java.util.List;

final class WatchFaceItemClickListener implements AdapterView.OnItemClickListener {

  final WatchFaceListFragment fragment;

  WatchFaceItemClickListener(WatchFaceListFragment listFragment) {
    fragment = listFragment;
  }

  @Override
  public final void onItemClick(AdapterView<?> parentView, View selectedView, int position,
      long id) {
    // A usage statistic is reported on every tap, even when the activity is gone.
    StatReporter.reportEvent(15);

    if (fragment.isActivityAvailable()) {
      List<WatchFaceModel> watchfaceList = WatchFaceManager.getInstance().getSourceList(
          fragment.source.toString());
      // The list may have shrunk since the grid was drawn, so an out-of-range position is ignored.
      if (position < watchfaceList.size()) {
        ((MainActivity) fragment.getActivity()).openWatchFaceDetailByPackage(watchfaceList
            .get(position).packageName);
      }
    }
  }
}
