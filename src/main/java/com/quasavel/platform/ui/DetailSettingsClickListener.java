/*
 * Settings button handler for the detail screen.
 */
package com.quasavel.platform.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system settings so the user can reconnect.
 */
final class DetailSettingsClickListener implements View.OnClickListener {

  final DetailActivity activity;

  DetailSettingsClickListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public final void onClick(View view) {
    // The intent names only an action, so the system picks whichever settings activity handles it.
    activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
  }
}
