package com.quasavel.platform.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.quasavel.platform.R;

/**
 * A spinner shown while a request runs; it is dismissed by the screen, not by a touch outside.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Call before show: the work it covers (a deletion) must not be left by the back key.
     */
    public final void prepare() {
        setCancelable(false);
    }
}
