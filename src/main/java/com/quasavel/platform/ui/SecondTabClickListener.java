/*
 * Click listener that moves the main pager to page 1 with a smooth scroll, then reports stat event
 * 28.
 */
package com.quasavel.platform.ui;

import android.view.View;

import com.quasavel.platform.stat.StatReporter;

final class SecondTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    SecondTabClickListener(MainActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.viewPager.setCurrentItem(1, true);
        StatReporter.reportEvent(28);
    }
}
