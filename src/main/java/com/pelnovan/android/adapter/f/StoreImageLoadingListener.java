package com.pelnovan.android.adapter.f;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.pelnovan.walkingdead.R;

/**
 * Custom image loading listener for store list This class displays the default Pelnovan logo and sets additional tags to
 * be used to check if reload is necessary.
 */
class StoreImageLoadingListener extends SimpleImageLoadingListener {

    /**
     * The owner adapter is kept but never read in this class.
     */
    final StoreListAdapter owner;

    StoreImageLoadingListener(StoreListAdapter owner) {
        super();

        this.owner = owner;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

        // Basically we will default to showing the default Pelnovan icon while loading
        // unless this item was already loaded / will be loaded.
        Object oldTag = view.getTag(R.id.tag_image_id);
        // The logo is shown only when the view is not already showing this same URI, so a recycled
        // row reloading its own image does not flash the placeholder.
        if (TextUtils.isEmpty((String) oldTag)
                || !TextUtils.equals(imageUri, (String) oldTag)) {
            ImageView imgView = (ImageView) view;
            imgView.setImageResource(R.drawable.toppslogo_cards_large);
            view.setTag(R.id.tag_image_id, imageUri);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

        if (view != null) {
            // Clearing the tag on this callback makes the next load of the view show the
            // placeholder again.
            view.setTag(R.id.tag_image_id, null);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        if (view != null) {
            // Recording the loaded URI lets the start callback skip the placeholder when the same
            // image is requested again.
            view.setTag(R.id.tag_image_id, imageUri);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        if (view != null) {
            ImageView imgView = (ImageView) view;
            imgView.setImageResource(R.drawable.toppslogo_cards_large);
            // A failed URI is forgotten so a later attempt shows the placeholder and retries.
            view.setTag(R.id.tag_image_id, null);
        }
    }
}
