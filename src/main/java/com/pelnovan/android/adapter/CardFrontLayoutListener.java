/*
 * Pads the card front on its first layout so that a 0.725 width-to-height image is centred, then
 * switches the front image to FIT_CENTER. It removes itself first and borrows the back view's size
 * for any zero dimension. Each side gets (width - height * 0.725) / 2; for example, 500x400 gives
 * 105 px.
 */
package com.pelnovan.android.adapter;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.pelnovan.android.util.ImageLoadHelper;

class CardFrontLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CardViewHolder holder;

    CardFrontLayoutListener(CardViewHolder holder) {
        this.holder = holder;
    }

    @Override public void onGlobalLayout() {
        ImageLoadHelper.removeLayoutListener(holder.frontView, this);

        // Set card image padding
        float width = holder.frontView.getWidth();
        float height = holder.frontView.getHeight();

        if (width == 0) {
            width = holder.backView.getWidth();
        }

        if (height == 0) {
            height = holder.backView.getHeight();
        }

        float imageRatio = 0.725f;

        Float horizontalPadding = (width - (height * imageRatio)) / 2f;
        holder.frontView.setPadding(
        horizontalPadding.intValue(), 0, horizontalPadding.intValue(), 0);

        holder.frontImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
