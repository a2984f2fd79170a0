package com.quasavel.platform.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Turning loading indicator of the loading screens.
 */
public class LoadingView extends AnimationImageView {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
