// Stand-in for Android-PullToRefresh's ILoadingLayout: the header's icon and labels.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

    void setLoadingDrawable(Drawable loadingDrawable);

    void setPullLabel(String pullLabel);

    void setRefreshingLabel(String refreshingLabel);

    void setReleaseLabel(String releaseLabel);
}
