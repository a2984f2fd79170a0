/*
 * Video handler for the detail screen, starting a view intent on the detail model's video URL.
 */
package com.quasavel.platform.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quasavel.platform.common.util.SLog;

/**
 * Plays the face's video in the app that handles its URL.
 */
final class DetailVideoClickListener implements View.OnClickListener {

  final DetailActivity activity;

  DetailVideoClickListener(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public final void onClick(View view) {
    // With no app to handle the URL, startActivity throws ActivityNotFoundException; it is logged
    // and the tap does nothing else.
    try {
      activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.detailModel.videoUrl)));
    } catch (ActivityNotFoundException e) {
      SLog.v(DetailActivity.TAG, e.toString());
    }
  }
}
