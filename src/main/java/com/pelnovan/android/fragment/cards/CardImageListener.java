/*
 * Reports each card image layer's load outcome to the owner's DynamicImageView, then reapplies the
 * card masks. Success and failure both record a layer state and call applyCardMasks with the same
 * mask list. Only a successful load of layer 0 also creates and starts an effect for the image.
 */
package com.pelnovan.android.fragment.cards;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelnovan.android.database.CardMaskTemplate;
import com.pelnovan.android.effectSystem.EffectSystem;
import com.pelnovan.android.ui.views.DynamicImageView;

import java.util.ArrayList;

class CardImageListener implements ImageLoadingListener {
    CardImageListener(CardDetailFragment2 owner, int layerIndex, ArrayList masks) {
        this.owner = owner;
        this.layerIndex = layerIndex;
        this.masks = masks;
    }

    private final CardDetailFragment2 owner;
    /**
     * Index of the layer this listener reports on; layer 0 is the one that starts the effect.
     */
    private int layerIndex = 0;
    private ArrayList<CardMaskTemplate> masks;

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

        ((DynamicImageView)owner.parallaxBack).setLayerState(layerIndex, DynamicImageView.LayerState.FAILED);

        owner.applyCardMasks(masks);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        ((DynamicImageView)owner.parallaxBack).setLayerState(layerIndex, DynamicImageView.LayerState.LOADED);


        // Loads of other layers never replace the owner's effect.
        if (layerIndex == 0) {
            owner.effect = EffectSystem.createForImage((DynamicImageView) owner.parallaxBack);
            owner.effect.start();
        }

        owner.applyCardMasks(masks);
    }
}
