/*
 * Handler that applies UserCenterFragment updates on its looper thread, keyed by message what: 2
 * refreshes the list, 3 shows obj as a toast, 9 refreshes the list and dismisses the loading
 * dialog, 11 shows arg1 as the message count. Other codes are ignored.
 */
package com.quasavel.platform.ui;

import android.os.Handler;
import android.os.Message;

final class UserCenterHandler extends Handler {

    final UserCenterFragment fragment;

    UserCenterHandler(UserCenterFragment currFragment) {
        fragment = currFragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case 2:
                fragment.refreshList();
                break;
            case 3:
                String toastContent = (String) msg.obj;

                // The toast goes through the host BaseActivity only when the activity is
                // available.
                if (!fragment.isActivityUnavailable()) {
                    ((BaseActivity) fragment.getActivity()).showToast(toastContent);
                }
                break;
            case 9:
                fragment.refreshList();
                fragment.loadingDialog.dismiss();
                break;
            case 11:
                // arg1 carries the count; zero or less hides both badges.
                UserCenterFragment.showMessageCount(fragment, msg.arg1);
                break;
        }
    }
}
