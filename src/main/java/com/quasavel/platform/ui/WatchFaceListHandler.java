/*
 * Applies the fragment's UI updates on the handler's looper, keyed by message code: 1 rebuilds the
 * banners from msg.obj, 2 reloads the grid, 3 shows a toast, 4 advances the banner and 5 replaces
 * the loading screen with content.
 */
package com.quasavel.platform.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quasavel.platform.common.util.SLog;
import com.quasavel.platform.model.BannerImageModel;

import java.util.List;

final class WatchFaceListHandler extends Handler {

  final WatchFaceListFragment fragment;

  WatchFaceListHandler(WatchFaceListFragment listFragment) {
    fragment = listFragment;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      case 2: // 刷新表盘列表
        fragment.updateWatchFaceList();
        return;
      case 4: // 切换到下一张banner
        if (fragment.isActivityAvailable()) {
          int nextIndex = 0;
          // Wraps from the last page to the first. With 3 pages, current items 0, 1 and 2 lead to
          // 1, 2 and 0.
          if (fragment.viewPager.getCurrentItem() >= fragment.pageViews.size() - 1) {
            nextIndex = 0;
          } else {
            nextIndex = fragment.viewPager.getCurrentItem() + 1;
          }

          SLog.v(WatchFaceListFragment.TAG, "MSG_NEXT_BANNER " + nextIndex + ", mPageViews.size():"
              + fragment.pageViews.size());
          fragment.viewPager.setCurrentItem(nextIndex, true);
          // Reschedules itself, so rotation keeps going every 10 seconds until refreshBanner or a
          // drag removes message 4, or until the activity is unavailable when the message arrives.
          sendEmptyMessageDelayed(4, 10000);
        }
        return;
      case 1: // 刷新banner
        List<BannerImageModel> bannerList = (List<BannerImageModel>) msg.obj;
        // refreshBanner itself rejects a null list or a missing activity.
        fragment.refreshBanner(bannerList);
        return;
      case 5: // 结束加载,显示内容
        if (fragment.isActivityAvailable()) {
          fragment.hideLoading();
          fragment.errorView.setVisibility(View.GONE);
          fragment.contentView.setVisibility(View.VISIBLE);
        }
        return;
      case 3: // 显示toast
        final String text = (String) msg.obj;

        if (!fragment.isActivityUnavailable()) {
          ((BaseActivity) fragment.getActivity()).showToast(text);
        }
        return;
      default:
        break;
    }
  }

}
