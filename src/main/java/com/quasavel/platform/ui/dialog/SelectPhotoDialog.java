/*
 * Shows a title-less dialog whose two buttons share one click handler. The handler dismisses the
 * dialog and then calls the listener's take or choose method, depending on the id of the button
 * pressed. setPhotoSelectListener must be called before any button is pressed, because the handler
 * reads the field directly.
 */
package com.quasavel.platform.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.quasavel.platform.R;

/**
 * Offers the camera or the gallery as the source of a new avatar.
 */
public class SelectPhotoDialog extends Dialog {

    public interface PhotoSelectListener {
        void onTakePhoto();

        void onChoosePhoto();
    }

    /**
     * Package-private so that the click handler can read it. It is null until set.
     */
    PhotoSelectListener photoSelectListener;

    public SelectPhotoDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_photo);
        // One listener serves both buttons and tells them apart by view id.
        View.OnClickListener clickListener = new PhotoSourceClickListener(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(clickListener);
        findViewById(R.id.btn_choose_photo).setOnClickListener(clickListener);
    }

    public final void setPhotoSelectListener(PhotoSelectListener listener) {
        photoSelectListener = listener;
    }
}
