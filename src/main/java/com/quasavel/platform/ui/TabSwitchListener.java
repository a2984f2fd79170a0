/*
 * Checked-change listener for the fragment's inline tab group that shows the hot or all list when
 * the matching inline tab becomes checked.
 */
package com.quasavel.platform.ui;

import android.widget.RadioGroup;

import com.quasavel.platform.common.util.SLog;

final class TabSwitchListener implements RadioGroup.OnCheckedChangeListener {

    final FeaturedFragment fragment;

    TabSwitchListener(FeaturedFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int resId) {
        // A branch runs only when the id matches and that tab reports checked, so an id matching
        // neither inline tab does nothing.
        if (resId == this.fragment.hotTab.getId() && this.fragment.hotTab.isChecked()) {
            SLog.d(FeaturedFragment.TAG, "switch to Hot");
            this.fragment.showHotList();
        } else if (resId == this.fragment.allTab.getId() && this.fragment.allTab.isChecked()) {
            SLog.d(FeaturedFragment.TAG, "switch to All");
            this.fragment.showAllList();
        }
    }

}
