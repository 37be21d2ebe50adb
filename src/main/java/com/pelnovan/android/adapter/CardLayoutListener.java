/*
 * Pads the front face of a card once it has been laid out, so that a portrait image shown with
 * FIT_CENTER sits centred at a width of 7.25 for every 10 of height. The listener removes itself
 * on its first callback, so each registration pads the card only once.
 */
package com.pelnovan.android.adapter;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.pelnovan.android.util.ImageLoadHelper;

class CardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardFlipHolder holder;

    CardLayoutListener(CardFlipHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        ImageLoadHelper.removeLayoutListener(holder.root, this);

        float viewWidth = holder.root.getWidth();
        float viewHeight = holder.root.getHeight();
        if (viewWidth == 0) {
            // front not measured yet, use the back's width instead
            viewWidth = holder.backRoot.getWidth();
        }
        if (viewHeight == 0) {
            viewHeight = holder.backRoot.getHeight();
        }
        // show the full image with padding
        float widthAdjust = (float) (7.25d / 10d);
        // Half of the width not covered by the image goes on each side: a 400 by 400 face gives
        // (400 - 290) / 2 = 55 px left and right.
        int pad = (int) ((viewWidth - (viewHeight * widthAdjust)) / 2);
        holder.root.setPadding(pad, 0, pad, 0);
        holder.frontImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
