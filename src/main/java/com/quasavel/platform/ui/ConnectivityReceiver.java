/*
 * Listens for connectivity broadcasts for the main activity and, when the network is usable, asks
 * the featured and contributed fragments to retry.
 */
package com.quasavel.platform.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quasavel.platform.common.util.NetworkUtils;

/**
 * On reconnect, the list pages that show an error load again.
 */
final class ConnectivityReceiver extends BroadcastReceiver {

    final MainActivity activity;

    ConnectivityReceiver(MainActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A broadcast while the network is unusable does nothing; otherwise both fragments are
        // asked, featured first.
        if (NetworkUtils.isNetworkUseable(context)) {
            activity.featuredFragment.retryIfError();
            activity.contributedFragment.retryIfError();
        }
    }
}
