/*
 * Pager adapter that serves the main activity's prebuilt fragments by position, with the page
 * count chosen by platform.
 */
package com.quasavel.platform.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class MainPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    MainPagerAdapter(MainActivity currActivity, FragmentManager fm) {
        super(fm);
        activity = currActivity;
    }

    @Override
    public final Fragment getItem(int position) {
        // A position outside 0 to 2 falls through the switch and returns null.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = activity.featuredFragment;
                break;
            case 1:
                fragment = activity.contributedFragment;
                break;
            case 2:
                fragment = activity.mineFragment;
                break;
        }
        return fragment;
    }

    @Override
    public final int getCount() {
        // Three pages on the wear platform and two otherwise, so the mine fragment at position 2
        // is reached only on wear.
        return activity.isWearPlatform ? 3 : 2;
    }
}
