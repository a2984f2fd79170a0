/*
 * Checked-change listener for the floating tab group that shows the fragment's hot or all list
 * when the matching floating tab becomes checked.
 */
package com.quasavel.platform.ui;

import android.widget.RadioGroup;

import com.quasavel.platform.common.util.SLog;

final class FloatTabSwitchListener implements RadioGroup.OnCheckedChangeListener {

    final FeaturedFragment fragment;

    FloatTabSwitchListener(FeaturedFragment frag) {
        fragment = frag;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // A branch runs only when the id matches and that tab reports checked, so an id matching
        // neither floating tab does nothing.
        if (checkedId == this.fragment.hotFloatTab.getId() && this.fragment.hotFloatTab.isChecked()) {
            SLog.d(FeaturedFragment.TAG, "switch to Hot");
            this.fragment.showHotList();
        } else if (checkedId == this.fragment.allFloatTab.getId() && this.fragment.allFloatTab.isChecked()) {
            SLog.d(FeaturedFragment.TAG, "switch to All");
            this.fragment.showAllList();
        }
    }
}
