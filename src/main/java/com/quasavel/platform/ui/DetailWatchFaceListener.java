/*
 * Keeps the detail screen's model current from the watch-face manager's callbacks. Each callback
 * funnels into changed, which filters by package and posts to the activity's handler rather than
 * touching views, so the UI update runs on the handler's thread.
 */
package com.quasavel.platform.ui;

import android.os.Bundle;

import com.quasavel.platform.cache.WatchFaceManager;

/**
 * Any call about this screen's face reads the face's model again and refreshes the apply button
 * (message 6), whichever call arrives.
 */
final class DetailWatchFaceListener implements WatchFaceManager.WatchFaceListener {

  final DetailActivity activity;

  DetailWatchFaceListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  private void changed(String packageName) {
    // Called as activity.packageName.equals(argument), so a null argument simply fails the match.
    if (activity.packageName.equals(packageName)) {
      // The model field is overwritten even when the lookup returns null.
      activity.model = WatchFaceManager.getInstance().getWatchFace(packageName);
      // coming-soon faces have no model
      if (activity.model != null) {
        activity.handler.sendEmptyMessage(6);
      }
    }
  }

  @Override
  public final void onWatchFaceAdded(String packageName) {
    changed(packageName);
  }

  @Override
  public final void onApplyResult(boolean result, String usingPackageName, String newPackageName) {
    // Both packages are checked, since the screen's face may be either the one replaced or the one
    // applied.
    changed(usingPackageName);
    changed(newPackageName);
  }

  @Override
  public final void onApplyStart(String packageName) {
    changed(packageName);
  }

  @Override
  public final void onDownloadStarted(String packageName) {
    changed(packageName);
  }

  @Override
  public final void onDownloadStopped(String packageName) {
    changed(packageName);
  }

  @Override
  public final void onDownloadProgress(String packageName, int percent) {
    changed(packageName);
  }

  @Override
  public final void onDownloadFailed(String pkg) {
    changed(pkg);
  }

  @Override
  public final void onSettingsChanged(Bundle extras) {
    // Settings carry no package, so the screen's own package is passed and the filter always
    // matches.
    changed(activity.packageName);
  }

  @Override
  public final void onWatchFaceRemoved(String packageName) {
    changed(packageName);
  }
}
