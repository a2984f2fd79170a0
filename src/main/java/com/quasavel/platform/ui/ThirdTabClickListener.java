/*
 * Click listener that moves the main pager to page 2 with a smooth scroll, then reports stat event
 * 29.
 */
package com.quasavel.platform.ui;

import android.view.View;

import com.quasavel.platform.stat.StatReporter;

final class ThirdTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    ThirdTabClickListener(MainActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.viewPager.setCurrentItem(2, true);
        StatReporter.reportEvent(29);
    }
}
