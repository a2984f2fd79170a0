/*
 * Settings callback that WatchFaceManager calls while the fragment is resumed. It accepts only
 * watch faces from this fragment's source and refreshes the grid when the shape or the in-use
 * watch face changes.
 */
package com.quasavel.platform.ui;

import android.os.Bundle;

import com.quasavel.platform.model.WatchFaceModel;

final class ShapeChangeListener extends BaseFragment.BaseFragmentCallback {

  final WatchFaceListFragment fragment;

  ShapeChangeListener(WatchFaceListFragment watchFaceListFragment) {
    // The base callback is an inner class of BaseFragment, so Java needs an enclosing instance,
    // and this qualified super call supplies it.
    watchFaceListFragment.super();
    fragment = watchFaceListFragment;
  }

  @Override
  protected final boolean accept(WatchFaceModel watchface) {
    if (watchface != null && fragment.isActivityAvailable()) {
      return watchface.source.equals(fragment.source.toString());
    }
    return false;
  }

  @Override
  public final void onSettingsChanged(Bundle bundle) {
    if (fragment.isActivityAvailable()) {
      if (bundle.containsKey("shape")) {
        // The "round" default is used when the stored value is null; the adapter check skips the
        // change before loadWatchFaceList has built one.
        String shape = bundle.getString("shape", "round");
        if (fragment.adapter != null) {
          fragment.adapter.setShape(shape);
          fragment.handler.sendEmptyMessage(2);
        }
      }
      if (bundle.containsKey("using_watch_packagename")) {
        fragment.handler.sendEmptyMessage(2);
      }
    }
  }
}
