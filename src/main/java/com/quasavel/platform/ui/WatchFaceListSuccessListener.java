/*
 * Success callback for a watch face list request. It ends the pull-to-refresh spinner and stores a
 * non-empty result in WatchFaceManager under the requested source. It then sends message 2 to
 * refresh the grid and message 5 to show the content.
 */
package com.quasavel.platform.ui;

import com.android.volley.Response;
import com.quasavel.platform.cache.WatchFaceManager;
import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.model.WatchFaceModel;

final class WatchFaceListSuccessListener implements Response.Listener<WatchFaceModel[]> {

  final WatchFaceListFragment fragment;

  final String sourceName;

  WatchFaceListSuccessListener(WatchFaceListFragment listFragment, String sName) {
    fragment = listFragment;
    sourceName = sName;
  }

  @Override
  public final void onResponse(WatchFaceModel[] watchfaceList) {
    if (fragment.isActivityAvailable()) {
      fragment.refreshScrollView.onRefreshComplete();
    }

    if (watchfaceList != null && watchfaceList.length > 0) {
      WatchFaceManager.getInstance().setServerWatchFaces(sourceName, watchfaceList);
      if (fragment.isActivityAvailable()) {
        fragment.handler.sendEmptyMessage(2);
        fragment.handler.sendEmptyMessage(5);
        SLog.v(WatchFaceListFragment.TAG, "watch face list  need update");
      }
    } else {
      // An empty reply keeps whatever is stored. The error screen appears only when hasMultiple()
      // is false.
      SLog.e(WatchFaceListFragment.TAG, "watchface list from server is null or empty");
      if (!WatchFaceManager.getInstance().hasMultiple()) {
        fragment.showLoadError();
      }
    }
  }
}
