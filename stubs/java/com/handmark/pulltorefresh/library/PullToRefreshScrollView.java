// Stand-in for Android-PullToRefresh's PullToRefreshScrollView: pull-to-refresh around a WithScrollChangeListenerScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.internal.WithScrollChangeListenerScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<WithScrollChangeListenerScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected WithScrollChangeListenerScrollView createRefreshableView(Context context) {
        // Unlike the library, the scroll view gets no layout attributes.
        return new WithScrollChangeListenerScrollView(context);
    }
}
