/*
 * Back button handler for the detail screen: a tap finishes the activity, closing the screen.
 */
package com.quasavel.platform.ui;

import android.view.View;

final class DetailBackClickListener implements View.OnClickListener {

  final DetailActivity activity;

  DetailBackClickListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public final void onClick(View view) {
    activity.finish();
  }
}
