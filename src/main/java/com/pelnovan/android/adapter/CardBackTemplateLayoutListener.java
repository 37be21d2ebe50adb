/*
 * Pads the card back on its first layout so that content with the template thumbnail's
 * width-to-height ratio sits centred. The listener removes itself first and takes the front view's
 * size for any back dimension still 0. The ratio is the CardViewHolder.CardFrontTemplate thumbnail
 * width over its height. Both sides then get (width - height * ratio) / 2, truncated to an int.
 */
package com.pelnovan.android.adapter;

import android.view.ViewTreeObserver;

import com.pelnovan.android.util.ImageLoadHelper;

/**
 * Use this layout listener for template-rendered card images.
 */
class CardBackTemplateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CardViewHolder holder;

    CardBackTemplateLayoutListener(CardViewHolder holder) {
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

        float imageRatio = CardViewHolder.CardFrontTemplate.getTwdBoarderlessstaticWidthThumb() / CardViewHolder.CardFrontTemplate.getTwdBoarderlessstaticHeightThumb();

        Float horizontalPadding = (width - (height * imageRatio)) / 2f;
        holder.backView.setPadding(
        horizontalPadding.intValue(), 0, horizontalPadding.intValue(), 0);
    }
}
