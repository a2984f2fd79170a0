/*
 * Watch-face change filter for the user-center fragment.
 */
package com.quasavel.platform.ui;

import com.quasavel.platform.model.WatchFaceModel;

/**
 * Refreshes the Mine list when a downloaded face changes.
 */
final class FavoriteChangeCallback extends BaseFragment.BaseFragmentCallback {

    final UserCenterFragment fragment;

    FavoriteChangeCallback(UserCenterFragment currFragment) {
        // BaseFragmentCallback is an inner class, so this qualified super call makes the fragment
        // its enclosing instance.
        currFragment.super();
        fragment = currFragment;
    }

    @Override
    protected final boolean accept(WatchFaceModel model) {
        return model != null && model.versionCode > 0;
    }
}
