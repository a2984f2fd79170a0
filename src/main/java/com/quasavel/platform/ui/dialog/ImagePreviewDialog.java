/*
 * Pages through a list of image URLs in a full-screen dialog: setImageUrls builds one ImageView
 * per URL and gives them to the pager through a new adapter, and showImage jumps to a page and
 * then opens the dialog. setImageUrls has to run before showImage, because the pager has no
 * adapter until it does.
 */
package com.quasavel.platform.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quasavel.platform.adapter.ViewPagerAdapter;
import com.quasavel.platform.util.ImageOptionsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of the detail's images.
 */
public class ImagePreviewDialog extends Dialog {

    private final ViewPager viewPager;

    public ImagePreviewDialog(Activity activity) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        viewPager = new ViewPager(activity);
        setContentView(viewPager);
    }

    /**
     * Each call replaces the adapter, so the pages from an earlier call are dropped.
     */
    public final void setImageUrls(List<String> imageUrls) {
        List<View> views = new ArrayList<View>();
        for (String url : imageUrls) {
            ImageView imageView = new ImageView(getContext());
            // The loader fills each view in the background with the shared image options, so a
            // page can show blank until its image arrives.
            ImageLoader.getInstance().displayImage(url, imageView, ImageOptionsProvider.getImageOptions());
            views.add(imageView);
        }
        viewPager.setAdapter(new ViewPagerAdapter(views));
    }

    /**
     * Shows the dialog at the image of this index.
     */
    public final void showImage(int index) {
        // Passing false skips the scroll animation, so the dialog opens directly on the chosen
        // image.
        viewPager.setCurrentItem(index, false);
        show();
    }
}
