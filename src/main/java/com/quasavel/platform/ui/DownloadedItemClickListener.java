package com.quasavel.platform.ui;

import android.view.View;
import android.widget.AdapterView;

final class DownloadedItemClickListener implements AdapterView.OnItemClickListener {

    final UserCenterFragment fragment;

    DownloadedItemClickListener(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap selects the face; otherwise it acts on the face's status.
        if (fragment.adapter.isEditMode()) {
            fragment.adapter.toggleSelection(position);
        } else {
            UserCenterFragment.onListItemClick(fragment, position);
        }
    }
}
