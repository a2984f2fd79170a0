package com.quasavel.platform.ui.dialog;

import android.support.v4.app.FragmentActivity;

/**
 * The loading dialog of a fragment's screen.
 */
public class LoadingDialog2 extends LoadingDialog {

    public LoadingDialog2(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Call before show: the work it covers (a deletion) must not be left by the back key.
     */
    public final void prepare() {
        setCancelable(false);
    }
}
