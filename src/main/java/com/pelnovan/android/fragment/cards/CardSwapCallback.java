/*
 * Dialog callback that does nothing on accept. On dismiss it shows the card background, clears the
 * static image, reveals the flip view, restores the pager to full opacity and starts the flip
 * animation.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;
import android.widget.ImageView;

import com.pelnovan.android.activity.cards.Callback;
import com.pelnovan.android.ui.views.animation.AnimateImageView;

class CardSwapCallback implements Callback {
    CardSwapCallback(CardDetailFragment owner, ImageView image, AnimateImageView flipView) {
        this.owner = owner;
        this.image = image;
        this.flipView = flipView;
    }

    private final CardDetailFragment owner;
    private final ImageView image;
    private final AnimateImageView flipView;

    @Override
    public void onAccept() {
    }

    @Override
    public void onDismiss() {
        owner.cardBackground.setVisibility(View.VISIBLE);
        image.setImageDrawable(null);

        flipView.setVisibility(View.VISIBLE);

        owner.cardPager.setAlpha(1.0f);

        // Started last, once the view is visible and the pager alpha is restored.
        flipView.startAnimation();
    }
}
