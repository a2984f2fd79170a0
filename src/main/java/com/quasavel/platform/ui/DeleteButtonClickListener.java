/*
 * Deletes the faces selected in the user-center list: it reads the selection, shows the loading
 * dialog, leaves edit mode, hides the edit bar, then asks the collection manager to delete.
 */
package com.quasavel.platform.ui;

import android.view.View;

import com.quasavel.platform.usercenter.managers.WatchFaceCollectionManager;

import java.util.List;

final class DeleteButtonClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;

    DeleteButtonClickListener(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    /**
     * The collection callback (code 9) refreshes the list and dismisses the dialog.
     */
    @Override
    public final void onClick(View view) {
        List<String> packageNames = fragment.adapter.getSelectedPackages();
        // The dialog is shown before the delete is sent, so it is already up when the collection
        // callback answers.
        UserCenterFragment.showLoadingDialog(fragment);
        UserCenterFragment.exitEditMode(fragment);
        fragment.bottomButtonLayout.setVisibility(View.GONE);
        WatchFaceCollectionManager.getInstance().deleteWatchFaces(packageNames);
    }
}
