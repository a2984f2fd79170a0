package com.quasavel.platform.ui;

import android.graphics.Bitmap;

import com.quasavel.platform.usercenter.managers.UserInfoManager;

final class AvatarHeaderListener implements CommonHeaderActivity.HeaderActionListener {

    final AvatarEditorActivity activity;

    AvatarHeaderListener(AvatarEditorActivity currActivity) {
        activity = currActivity;
    }

    @Override
    public final void onLeftClick() {
        activity.finish();
    }

    /**
     * Uploads the clipped square; the user info screen shows it once the server has it.
     */
    @Override
    public final void onRightClick() {
        Bitmap avatar = activity.clipView.getClipBitmap();
        if (avatar != null) {
            UserInfoManager.getInstance().uploadAvatar(avatar);
        }
        activity.finish();
    }
}
