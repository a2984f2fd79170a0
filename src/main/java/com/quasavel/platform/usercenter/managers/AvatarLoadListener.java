/*
 * Receives the image loader's result for the avatar fetched after the server sign-in. Success,
 * failure and cancellation each call UserLoginManager.onAvatarLoaded, so the login callbacks run
 * in every case. Failure and cancellation pass null, which leaves the user signed in without an
 * avatar.
 */
package com.quasavel.platform.usercenter.managers;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Ends the sign-in once the avatar is loaded; without an avatar the sign-in still ends.
 */
final class AvatarLoadListener extends SimpleImageLoadingListener {

    final UserLoginManager owner;

    AvatarLoadListener(UserLoginManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        owner.onAvatarLoaded(loadedImage);
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        owner.onAvatarLoaded(null);
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        owner.onAvatarLoaded(null);
    }
}
