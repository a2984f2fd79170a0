/*
 * Like button handler for the detail screen, holding the coming-soon face it likes.
 */
package com.quasavel.platform.ui;

import android.content.Intent;
import android.view.View;

import com.quasavel.platform.R;
import com.quasavel.platform.cache.ComingSoonManager;
import com.quasavel.platform.model.HotWatchFace;
import com.quasavel.platform.usercenter.managers.UserLoginManager;

/**
 * Likes the coming-soon face; a user who is not signed in is sent to the login screen.
 */
final class DetailLikeClickListener implements View.OnClickListener {

  final DetailActivity activity;

  final HotWatchFace watchFace;

  DetailLikeClickListener(DetailActivity detailActivity, HotWatchFace hotWatchFace) {
    activity = detailActivity;
    watchFace = hotWatchFace;
  }

  @Override
  public final void onClick(View view) {
    if (UserLoginManager.getInstance().isLoggedIn()) {
      ComingSoonManager.getInstance().like(watchFace.packageName);
      // The icon and count change right after like returns, with no check of its outcome.
      activity.likeButton.setImageResource(R.drawable.ic_liked_large);
      // Concatenating with "" makes the int decimal text, e.g. 12 gives "12"; a bare int would be
      // read as a string resource id.
      activity.likeCountView.setText("" + watchFace.likeCount);
    } else {
      activity.startActivity(new Intent(activity, LoginActivity.class));
    }
  }
}
