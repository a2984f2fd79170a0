/*
 * Apply button handler for the detail screen; a tap hands straight to the activity's onApplyClick.
 */
package com.quasavel.platform.ui;

import android.view.View;

final class DetailApplyClickListener implements View.OnClickListener {

  final DetailActivity activity;

  DetailApplyClickListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public final void onClick(View view) {
    activity.onApplyClick();
  }
}
