/*
 * Opens the about dialog on the hosting MainActivity when clicked, and does nothing once the
 * fragment's activity is unavailable.
 */
package com.quasavel.platform.ui;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {

  final WatchFaceListFragment fragment;

  AboutClickListener(WatchFaceListFragment listFragment) {
    fragment = listFragment;
  }

  @Override
  public final void onClick(View v) {
    if (!fragment.isActivityUnavailable()) {
      ((MainActivity) fragment.getActivity()).showAboutDialog();
    }
  }

}
