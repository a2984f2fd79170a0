// Stand-in for the PullToRefresh fork's WithScrollChangeListenerScrollView: a ScrollView that reports each scroll change.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class WithScrollChangeListenerScrollView extends ScrollView {

    /** Scroll change listener. */
    public interface a_2 {
        void a(int scrollY, int oldScrollY);
    }

    private a_2 listener;

    public WithScrollChangeListenerScrollView(Context context) {
        super(context);
    }

    public WithScrollChangeListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(a_2 scrollListener) {
        listener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.a(t, oldt);
        }
    }
}
