// Stand-in for Android-PullToRefresh's loading layout proxy (ILoadingLayout, named a_2 in the app's code): the header's icon and labels.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface a_2 {

    void a(Drawable loadingDrawable);

    void a(String pullLabel);

    void b(String refreshingLabel);

    void c(String releaseLabel);
}
