/*
 * Expand button handler for the detail description.
 */
package com.quasavel.platform.ui;

import android.view.View;

/**
 * Shows the whole description and hides the expand button.
 */
final class DetailTextClickListener implements View.OnClickListener {

  final DetailActivity activity;

  DetailTextClickListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public final void onClick(View view) {
    // Integer.MAX_VALUE lifts the line limit, so no line of the description is cut off.
    activity.detailTextView.setMaxLines(Integer.MAX_VALUE);
    activity.detailButton.setVisibility(View.GONE);
  }
}
