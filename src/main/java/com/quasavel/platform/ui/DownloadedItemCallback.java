/*
 * Enables the user-center delete button only while at least one item is selected; a count of zero
 * disables it.
 */
package com.quasavel.platform.ui;

import com.quasavel.platform.adapter.WatchFaceListAdapter;

final class DownloadedItemCallback implements WatchFaceListAdapter.AdapterItemCallback {

    final UserCenterFragment fragment;

    DownloadedItemCallback(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    @Override
    public final void onSelectionChanged(int selectedCount) {
        fragment.deleteButton.setEnabled(selectedCount > 0);
    }
}
