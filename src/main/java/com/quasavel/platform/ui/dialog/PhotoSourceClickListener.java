package com.quasavel.platform.ui.dialog;

import android.view.View;

import com.quasavel.platform.R;

/**
 * Closes the dialog and hands on the chosen source: the camera or the gallery.
 */
final class PhotoSourceClickListener implements View.OnClickListener {

    final SelectPhotoDialog dialog;

    PhotoSourceClickListener(SelectPhotoDialog selectPhotoDialog) {
        dialog = selectPhotoDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        if (view.getId() == R.id.btn_take_photo) {
            dialog.photoSelectListener.onTakePhoto();
        } else {
            dialog.photoSelectListener.onChoosePhoto();
        }
    }
}
