/*
 * Click listener that moves the main pager to page 0 with a smooth scroll, then reports stat event
 * 27.
 */
package com.quasavel.platform.ui;

import android.view.View;

import com.quasavel.platform.stat.StatReporter;

final class FirstTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    FirstTabClickListener(MainActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.viewPager.setCurrentItem(0, true);
        StatReporter.reportEvent(27);
    }
}
