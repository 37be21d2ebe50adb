/*
 * A one-shot layout listener that pads the card back horizontally so its content keeps a 0.725
 * width-to-height ratio. It unregisters itself on the first call and uses the front view's size
 * for any dimension still 0. It then sets equal left and right padding; for example, 400x400 gives
 * (400 - 290) / 2 = 55 px per side.
 */
package com.pelnovan.android.adapter;

import android.view.ViewTreeObserver;

import com.pelnovan.android.util.ImageLoadHelper;

class CardBackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CardViewHolder holder;

    CardBackLayoutListener(CardViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        ImageLoadHelper.removeLayoutListener(holder.backView, this);

        // Set card image padding
        float width = holder.backView.getWidth();
        float height = holder.backView.getHeight();

        if (width == 0) {
            width = holder.frontView.getWidth();
        }

        if (height == 0) {
            height = holder.frontView.getHeight();
        }

        float imageRatio = 0.725f;

        Float horizontalPadding = (width - (height * imageRatio)) / 2f;
        holder.backView.setPadding(
        horizontalPadding.intValue(), 0, horizontalPadding.intValue(), 0);
    }
}
