/*
 * Opens the system settings screen. loadWatchFaceList attaches it to the retry button when no
 * network is usable, and the button then reads as go-to-settings.
 */
package com.quasavel.platform.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener {

  final WatchFaceListFragment fragment;

  OpenSettingsClickListener(WatchFaceListFragment listFragment) {
    fragment = listFragment;
  }

  @Override
  public final void onClick(View v) {
    Intent intent = new Intent(Settings.ACTION_SETTINGS);
    fragment.startActivity(intent);
  }

}
