/*
 * Image-loading callbacks that fill an ImageView with a placeholder colour while loading, gray on
 * failure or cancel, and the loaded bitmap on success.
 */
package com.pelnovan.android.util;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelnovan.walkingdead.R;

/**
 * The Class ImageLoaderDisplayListener.
 */
public class ImageLoaderDisplayListener implements ImageLoadingListener {

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Each callback casts the view to ImageView, so any non-null view passed in must be one; a
        // null view is skipped.
        if (view != null)
            ((ImageView) view).setImageResource(R.color.black_10);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Display error drawable
        if (view != null)
            ((ImageView) view).setImageResource(R.color.gray);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Display loaded image
        if (view != null)
            ((ImageView) view).setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // A cancelled load shows the same gray as a failed one.
        if (view != null)
            ((ImageView) view).setImageResource(R.color.gray);
    }
}
