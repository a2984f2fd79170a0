// Stand-in for the PullToRefresh fork's WithScrollChangeListenerScrollView: a ScrollView that reports each scroll change
// with the furthest offset it can scroll to, the threshold its listeners compare against.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class WithScrollChangeListenerScrollView extends ScrollView {

    /** Scroll change listener: the new offset and the furthest one. */
    public interface ScrollChangeListener {
        void onScrollChanged(int scrollY, int threshold);
    }

    private ScrollChangeListener listener;

    public WithScrollChangeListenerScrollView(Context context) {
        super(context);
    }

    public WithScrollChangeListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChangeListener(ScrollChangeListener scrollListener) {
        listener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            int range = getChildCount() > 0 ? getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()) : 0;
            listener.onScrollChanged(t, Math.max(0, range));
        }
    }
}
