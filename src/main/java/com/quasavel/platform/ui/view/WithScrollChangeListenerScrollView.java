package com.quasavel.platform.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh library's scroll view that reports its scroll, under the name the Mine page
 * uses.
 */
public class WithScrollChangeListenerScrollView
        extends com.handmark.pulltorefresh.library.internal.WithScrollChangeListenerScrollView {

    /**
     * a(scrollY, threshold) on each scroll change; the threshold is the furthest scroll offset.
     */
    public interface ScrollChangeListener extends a_2 {
    }

    public WithScrollChangeListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScrollChangeListener(ScrollChangeListener listener) {
        a(listener);
    }
}
