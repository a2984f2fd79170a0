/*
 * Retry button handler: it redraws cached banners and reloads the list, the same two steps
 * onViewCreated runs on first creation.
 */
package com.quasavel.platform.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

  final WatchFaceListFragment fragment;

  RetryClickListener(WatchFaceListFragment listFragment) {
    fragment = listFragment;
  }

  @Override
  public final void onClick(View v) {
    fragment.loadBannerCache();
    fragment.loadWatchFaceList();
  }
}
