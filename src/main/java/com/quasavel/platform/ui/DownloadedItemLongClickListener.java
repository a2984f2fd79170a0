package com.quasavel.platform.ui;

import android.view.View;
import android.widget.AdapterView;

final class DownloadedItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final UserCenterFragment fragment;

    DownloadedItemLongClickListener(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    /**
     * Enters edit mode with the pressed face selected; the tab bar gives way to the edit bar.
     */
    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.adapter.isEditMode()) {
            return false;
        }
        fragment.adapter.setEditMode(true);
        fragment.adapter.toggleSelection(position);
        fragment.bottomButtonLayout.setVisibility(View.VISIBLE);
        ((MainActivity) fragment.getActivity()).setTabVisibility(View.GONE);
        return true;
    }
}
