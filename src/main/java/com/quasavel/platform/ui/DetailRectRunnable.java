/*
 * Copies a view's bounds, which are relative to its parent, into a Rect and gives it to the
 * swipe-back layout as its touch area. This only works once layout has set those bounds.
 */
package com.quasavel.platform.ui;

import android.graphics.Rect;
import android.view.View;

import com.quasavel.platform.common.util.SLog;

final class DetailRectRunnable implements Runnable {

  final DetailActivity activity;

  final View view;

  DetailRectRunnable(DetailActivity detailActivity, View detailView) {
    activity = detailActivity;
    view = detailView;
  }

  @Override
  public final void run() {
    Rect rect = new Rect();
    rect.left = view.getLeft();
    rect.right = view.getRight();
    rect.top = view.getTop();
    rect.bottom = view.getBottom();
    activity.swipeBackLayout.setTouchArea(rect);
    SLog.v(DetailActivity.TAG, rect.toString());
  }
}
