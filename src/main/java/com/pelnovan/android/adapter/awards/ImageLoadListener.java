/*
 * Receives Universal Image Loader callbacks for one award cell and keeps its spinner and image
 * visibility in step with the load. The image is hidden while loading and shown on success only
 * when the award is opened. Failure or cancellation just hides the spinner and leaves the image
 * hidden.
 */
package com.pelnovan.android.adapter.awards;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelnovan.android.util.ImageLoadHelper;

class ImageLoadListener implements ImageLoadingListener  {

    final AwardImageAdapter adapter;
    final AwardImageHolder holder;
    final boolean opened;
    ImageLoadListener(AwardImageAdapter adapter, AwardImageHolder holder, boolean opened) {
        this.adapter = adapter;
        this.holder = holder;
        this.opened = opened;
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.image.setVisibility(View.INVISIBLE);
        holder.progressView.setVisibility(View.VISIBLE);

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        holder.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.progressView.setVisibility(View.GONE);
        ((ImageView)view).setImageBitmap(loadedImage);
        // Unopened awards keep the image invisible under the box overlay, even though the bitmap
        // is set.
        if (opened) {
            holder.image.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        holder.progressView.setVisibility(View.GONE);
    }

}
