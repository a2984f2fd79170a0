/*
 * Routes the photo dialog's two choices to the profile screen: taking a photo calls takePhoto,
 * choosing one calls choosePhoto.
 */
package com.quasavel.platform.ui;

import com.quasavel.platform.ui.dialog.SelectPhotoDialog;

final class PhotoSelectCallback implements SelectPhotoDialog.PhotoSelectListener {

    final UserInfoActivity activity;

    PhotoSelectCallback(UserInfoActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onTakePhoto() {
        activity.takePhoto();
    }

    @Override
    public final void onChoosePhoto() {
        activity.choosePhoto();
    }
}
