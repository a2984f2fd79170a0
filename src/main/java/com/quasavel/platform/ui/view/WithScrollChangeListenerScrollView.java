package com.quasavel.platform.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh library's scroll view that reports its scroll, under the name the Mine page
 * uses.
 */
public class WithScrollChangeListenerScrollView
        extends com.handmark.pulltorefresh.library.internal.WithScrollChangeListenerScrollView {

    public WithScrollChangeListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
