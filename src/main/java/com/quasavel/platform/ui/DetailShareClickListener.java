package com.quasavel.platform.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * Shares the face's name, or its package name while no detail is loaded.
 */
final class DetailShareClickListener implements View.OnClickListener {

  final DetailActivity activity;

  DetailShareClickListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public final void onClick(View view) {
    String text = activity.packageName;
    if (activity.detailModel != null && !TextUtils.isEmpty(activity.detailModel.displayName)) {
      text = activity.detailModel.displayName;
    }
    activity.shareText(text);
  }
}
