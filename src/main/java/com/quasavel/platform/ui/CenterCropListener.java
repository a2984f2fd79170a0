/*
 * Image loading listener for the banners. addBannerViews creates each image as FIT_XY, and this
 * switches it to CENTER_CROP once loading completes, so the loaded picture keeps its proportions
 * and is cropped to fill the banner.
 */
package com.quasavel.platform.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * banner图片加载监听器
 */
final class CenterCropListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
  final WatchFaceListFragment fragment;

  CenterCropListener(WatchFaceListFragment listFragment) {
    fragment = listFragment;
  }

  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
}
