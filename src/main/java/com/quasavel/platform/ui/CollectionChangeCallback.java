/*
 * Forwards a change in the watch-face collection to the user-center fragment's handler as message
 * 9, so the reaction runs on the handler's thread.
 */
package com.quasavel.platform.ui;

import com.quasavel.platform.usercenter.managers.WatchFaceCollectionManager;

final class CollectionChangeCallback implements WatchFaceCollectionManager.CollectionCallback {

    final UserCenterFragment fragment;

    CollectionChangeCallback(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    @Override
    public final void onCollectionChanged() {
        fragment.handler.sendEmptyMessage(9);
    }
}
