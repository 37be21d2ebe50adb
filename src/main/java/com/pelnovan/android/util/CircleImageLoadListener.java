/*
 * Receives image-loader callbacks and mirrors each stage in a CircleImageView. Start, failure and
 * cancellation show the fan placeholder with the placeholder flag set, while completion clears the
 * flag and shows the loaded bitmap.
 */
package com.pelnovan.android.util;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.pelnovan.android.ui.views.CircleImageView;
import com.pelnovan.walkingdead.R;

/**
 * A simple loading listener that shows a placeholder or the loaded bitmap in a CircleImageView.
 */
public class CircleImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    @Override
    public void onLoadingStarted(String s, View view) {
        // The view must be a CircleImageView because it is cast without a check; a null view is
        // skipped.
        if (view != null) {
            ((CircleImageView)view).setIsPlaceholder(true);
            ((CircleImageView)view).setImageResource(R.drawable.fan_placeholder_m);
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (view != null) {
            ((CircleImageView)view).setIsPlaceholder(true);
            ((CircleImageView)view).setImageResource(R.drawable.fan_placeholder_m);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Only this callback clears the placeholder flag; the other three set it.
        if (view != null) {
            ((CircleImageView)view).setIsPlaceholder(false);
            ((CircleImageView)view).setImageBitmap(bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
        if (view != null) {
            ((CircleImageView)view).setIsPlaceholder(true);
            ((CircleImageView)view).setImageResource(R.drawable.fan_placeholder_m);
        }
    }
}
