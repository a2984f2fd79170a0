/*
 * Listens for connectivity broadcasts for the detail screen and requests the detail again when the
 * network is back.
 */
package com.quasavel.platform.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.quasavel.platform.common.util.NetworkUtils;

/**
 * On reconnect, a detail screen that shows an error requests the detail again.
 */
final class DetailConnectivityReceiver extends BroadcastReceiver {

  final DetailActivity activity;

  DetailConnectivityReceiver(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    // A broadcast while offline, or while the error layout is hidden or gone, does nothing.
    if (NetworkUtils.isNetworkUseable(context) && activity.errorLayout.getVisibility() == View.VISIBLE) {
      activity.requestDetail();
    }
  }
}
