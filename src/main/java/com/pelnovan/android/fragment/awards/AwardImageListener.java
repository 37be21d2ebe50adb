package com.pelnovan.android.fragment.awards;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelnovan.android.util.ImageLoadHelper;

/**
 * Hides the award image while loading and starts the coin effect once loading ends, if the
 * fragment was created as starting.
 */
class AwardImageListener implements ImageLoadingListener {
    AwardImageListener(AwardHolderFragment owner) {
        this.owner = owner;
    }

    private final AwardHolderFragment owner;

    @Override
    public void onLoadingStarted(String s, View view) {
        // Keep the image hidden until it has loaded
        owner.awardImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // A missing starting argument counts as true, so the coin effect still runs when the image
        // fails.
        final boolean starting = owner.getArguments().getBoolean(AwardHolderFragment.ARG_STARTING, true);
        if (starting) {
            owner.showCoinEffect();
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Apply the bitmap with a fixed alpha and color
        ImageLoadHelper.setShadowedBitmap(owner.awardImage, bitmap, 191, 255, 255, 255);

        // Show it now that it has loaded
        owner.awardImage.setVisibility(View.VISIBLE);

        // Only start the coin effect if we are starting
        final boolean starting = owner.getArguments().getBoolean(AwardHolderFragment.ARG_STARTING, true);
        if (starting) {
            owner.showCoinEffect();
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
