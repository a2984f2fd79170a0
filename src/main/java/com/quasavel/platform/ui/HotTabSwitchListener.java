package com.quasavel.platform.ui;

import android.widget.RadioGroup;

import com.quasavel.platform.common.util.SLog;

/**
 * Same as TabSwitchListener but for the floating copy of the tabs. Both call the same fragment
 * methods, so either group can trigger a switch.
 */
final class HotTabSwitchListener implements RadioGroup.OnCheckedChangeListener {

    final FeaturedFragment fragment;

    HotTabSwitchListener(FeaturedFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == this.fragment.hotFloatTab.getId() && this.fragment.hotFloatTab.isChecked()) {
            SLog.d(FeaturedFragment.TAG, "switch to Hot");
            this.fragment.showHotList();
        } else if (i == this.fragment.allFloatTab.getId() && this.fragment.allFloatTab.isChecked()) {
            SLog.d(FeaturedFragment.TAG, "switch to All");
            this.fragment.showAllList();
        }
    }
}
