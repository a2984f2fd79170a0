package com.quasavel.platform.ui;

import android.view.View;

final class DetailClickListener implements View.OnClickListener {

  final DetailActivity activity;

  DetailClickListener(DetailActivity detailActivity) {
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
