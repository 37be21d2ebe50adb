/*
 * Watches the layer-0 image load started by CardMaskLoaderCallbacks. It reaches the detail
 * fragment and the card through that owner's fields, and applies the mask templates whether the
 * image loads or fails.
 */
package com.pelnovan.android.fragment.cards;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

class MaskImageLoadListener implements ImageLoadingListener {
    final CardMaskLoaderCallbacks owner;

    final ArrayList templates;

    MaskImageLoadListener(CardMaskLoaderCallbacks owner2, ArrayList templates2) {
        super();
        owner = owner2;
        templates = templates2;
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }

    /**
     * On failure, the placeholder front is shown before the masks are applied. Start and cancel do
     * nothing, so a cancelled load applies no masks.
     */
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        owner.owner.placeholderFront(owner.card);
        owner.owner.applyCardMasks(templates);
    }

    public void onLoadingStarted(String imageUri, View view) {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        owner.owner.applyCardMasks(templates);
    }
}
