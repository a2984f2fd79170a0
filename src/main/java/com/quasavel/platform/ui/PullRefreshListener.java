/*
 * Relays a pull-to-refresh gesture to onPullRefresh, which requests the list and banners again.
 * The list success or error listener then calls onRefreshComplete to end the spinner.
 */
package com.quasavel.platform.ui;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.WithScrollChangeListenerScrollView;

final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<WithScrollChangeListenerScrollView> {

  final WatchFaceListFragment fragment;

  PullRefreshListener(WatchFaceListFragment listFragment) {
    fragment = listFragment;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<WithScrollChangeListenerScrollView> refreshView) {
    fragment.onPullRefresh();
  }
}
