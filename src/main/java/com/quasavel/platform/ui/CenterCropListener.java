package com.quasavel.platform.ui;

import android.view.View;
import android.widget.ImageView;

/**
 * banner图片加载监听器
 */
final class CenterCropListener implements com.nostra13.universalimageloader.core.d.a_2 {
  final WatchFaceListFragment fragment;

  CenterCropListener(WatchFaceListFragment listFragment) {
    fragment = listFragment;
  }

  /**
   * Banner views start as FIT_XY. This switches a view to CENTER_CROP when the loader calls back
   * with it.
   */
  @Override
  public final void a(View view) {
    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
}
