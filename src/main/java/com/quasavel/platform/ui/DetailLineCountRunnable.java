/*
 * Shows the detail expand button only when the description needs more lines than its max-lines
 * limit. Line count comes from the text layout, so the result is meaningful only after the text
 * has been laid out.
 */
package com.quasavel.platform.ui;

import android.view.View;

import com.quasavel.platform.common.util.SLog;

final class DetailLineCountRunnable implements Runnable {

  final DetailActivity activity;

  DetailLineCountRunnable(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public final void run() {
    int visibility = activity.detailTextView.getLineCount() > activity.detailTextView
        .getMaxLines() ? View.VISIBLE : View.GONE;
    activity.detailButton.setVisibility(visibility);
    SLog.v(DetailActivity.TAG, "refreshDetail line count:" + activity.detailTextView.getLineCount());
  }
}
