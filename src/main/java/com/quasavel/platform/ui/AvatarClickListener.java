package com.quasavel.platform.ui;

import android.view.View;

import com.quasavel.platform.usercenter.managers.UserLoginManager;

/**
 * On the Mine page the avatar opens the user info (or the login when signed out); on the user
 * info screen it picks a new photo.
 */
final class AvatarClickListener implements View.OnClickListener {

    final UserCenterFragment fragment;
    final UserInfoActivity activity;

    AvatarClickListener(UserCenterFragment currFragment) {
        fragment = currFragment;
        activity = null;
    }

    AvatarClickListener(UserInfoActivity currActivity) {
        fragment = null;
        activity = currActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity != null) {
            activity.showSelectPhotoDialog();
        } else if (UserLoginManager.getInstance().isLoggedIn()) {
            UserCenterFragment.openActivity(fragment, UserInfoActivity.class);
        } else {
            UserCenterFragment.openActivity(fragment, LoginActivity.class);
        }
    }
}
