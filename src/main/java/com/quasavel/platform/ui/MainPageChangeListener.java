/*
 * Page-change listener that keeps the main activity's bottom tab bar in step with the pager: the
 * selected page's icon is marked selected and its label turns purple. Only page selection is
 * handled.
 */
package com.quasavel.platform.ui;

import android.support.v4.view.ViewPager;

import com.quasavel.platform.R;
import com.quasavel.platform.common.util.SLog;

final class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity currActivity) {
        activity = currActivity;
    }

    /**
     * Scroll state and offset changes need no tab update, so both scroll callbacks are left empty.
     */
    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(final int position) {
        SLog.v(MainActivity.TAG, "onPageSelected " + position);
        // All three tabs are reset first to unselected with the default text color, so only the
        // newly selected tab stays highlighted.
        this.activity.featuredIcon.setSelected(false);
        this.activity.featuredText.setTextColor(this.activity.getResources()
                .getColor(R.color.tab_item_default_text_color));
        this.activity.contributedIcon.setSelected(false);
        this.activity.contributedText.setTextColor(this.activity.getResources()
                .getColor(R.color.tab_item_default_text_color));
        this.activity.mineIcon.setSelected(false);
        this.activity.mineText.setTextColor(this.activity.getResources().getColor(R.color.tab_item_default_text_color));
        // Positions 0, 1 and 2 map to the featured, contributed and mine tabs; any other position
        // leaves all three reset. For example, page 1 clears all three, then marks contributedIcon
        // selected and its text purple.
        switch (position) {
            case 0:
                this.activity.featuredIcon.setSelected(true);
                this.activity.featuredText.setTextColor(this.activity
                        .getResources().getColor(R.color.purple));
                break;
            case 1:
                this.activity.contributedIcon.setSelected(true);
                this.activity.contributedText.setTextColor(this.activity
                        .getResources().getColor(R.color.purple));
                break;
            case 2:
                this.activity.mineIcon.setSelected(true);
                this.activity.mineText.setTextColor(this.activity
                        .getResources().getColor(R.color.purple));
                break;
        }
    }
}
