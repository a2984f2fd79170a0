package com.quasavel.platform.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The video still starts as FIT_XY and is cropped to the centre once loaded.
 */
final class DetailVideoImageListener extends SimpleImageLoadingListener {

  final DetailActivity activity;

  final ImageView imageView;

  DetailVideoImageListener(DetailActivity detailActivity, ImageView videoImageView) {
    activity = detailActivity;
    imageView = videoImageView;
  }

  @Override
  public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }
}
