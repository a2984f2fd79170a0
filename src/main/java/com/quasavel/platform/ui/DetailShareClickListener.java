/*
 * Share button handler for the detail screen; it passes the detail model's display name to the
 * activity's shareText.
 */
package com.quasavel.platform.ui;

import android.view.View;

/**
 * Shares the face's name.
 */
final class DetailShareClickListener implements View.OnClickListener {

  final DetailActivity activity;

  DetailShareClickListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public final void onClick(View view) {
    activity.shareText(activity.detailModel.displayName);
  }
}
