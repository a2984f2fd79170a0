/*
 * Tap handler for one detail-screen image, holding that image's URL.
 */
package com.quasavel.platform.ui;

import android.view.View;

final class DetailImageClickListener implements View.OnClickListener {

  final DetailActivity activity;

  final String url;

  DetailImageClickListener(DetailActivity detailActivity, String imageUrl) {
    activity = detailActivity;
    url = imageUrl;
  }

  /**
   * Opens the preview at the tapped image.
   */
  @Override
  public final void onClick(View view) {
    // indexOf yields the first match, or -1 when the list lacks the URL.
    activity.showPreviewDialog(activity.detailModel.imageUrls.indexOf(url));
  }
}
