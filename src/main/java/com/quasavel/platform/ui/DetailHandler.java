/*
 * Routes DetailActivity UI updates by message code: 7 shows the loaded detail, 3 shows a toast, 6
 * refreshes the apply button and 8 advances the applying-dot animation.
 */
package com.quasavel.platform.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quasavel.platform.model.WatchFaceDetailModel;

final class DetailHandler extends Handler {

  final DetailActivity activity;

  DetailHandler(DetailActivity detailActivity) {
    activity = detailActivity;
  }

  /**
   * Overriding dispatchMessage rather than handleMessage sends every message through this switch,
   * and unknown codes are ignored.
   */
  @Override
  public final void dispatchMessage(Message msg) {
    switch (msg.what) {
      case 7: // 加载完成,显示详情
        activity.hideLoading();
        activity.contentView.setVisibility(View.VISIBLE);
        activity.detailModel = (WatchFaceDetailModel) msg.obj;
        // A null model still reveals the content view, but binding is skipped.
        if (activity.detailModel != null) {
          activity.bindDetail();
        }
        return;
      case 3: // 显示toast
        activity.showToast((String) msg.obj);
        return;
      case 6: // 刷新应用按钮状态
        activity.refreshApplyButton();
        return;
      case 8:
        // refresh the animation dot
        if (activity.applyingDotCount < 3) {
          activity.applyingDotCount++;
        } else {
          activity.applyingDotCount = 0;
        }

        activity.refreshApplyButton();

        return;
      default:
        break;
    }
  }
}
