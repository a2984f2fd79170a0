/*
 * Retry button handler for the detail screen, calling the activity's requestDetail on each tap.
 */
package com.quasavel.platform.ui;

import android.view.View;

final class DetailRetryClickListener implements View.OnClickListener {

  final DetailActivity activity;

  DetailRetryClickListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  /**
   * Reloads the detail after an error.
   */
  @Override
  public final void onClick(View view) {
    activity.requestDetail();
  }
}
