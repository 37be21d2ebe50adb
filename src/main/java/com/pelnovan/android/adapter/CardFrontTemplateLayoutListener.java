/*
 * The front-view counterpart for template-rendered cards. On the first layout it unregisters
 * itself and takes the back view's size for any zero dimension. The ratio is the
 * CardViewHolder.CardFrontTemplate thumbnail width over its height, and both sides are padded by
 * (width - height * ratio) / 2.
 */
package com.pelnovan.android.adapter;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.pelnovan.android.util.ImageLoadHelper;

/**
 * Use this layout listener for template-rendered card images.
 */
class CardFrontTemplateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CardViewHolder holder;

    CardFrontTemplateLayoutListener(CardViewHolder holder) {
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

        float imageRatio = CardViewHolder.CardFrontTemplate.getTwdBoarderlessstaticWidthThumb() / CardViewHolder.CardFrontTemplate.getTwdBoarderlessstaticHeightThumb();

        Float horizontalPadding = (width - (height * imageRatio)) / 2f;
        holder.frontView.setPadding(
        horizontalPadding.intValue(), 0, horizontalPadding.intValue(), 0);

        // Runs after the padding is set, so FIT_CENTER fits the image inside the narrowed content
        // area.
        holder.frontImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
