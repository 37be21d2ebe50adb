/*
 * Dialog callback that plays a pack-opening unfold on the card detail screen when the dialog is
 * dismissed. It shows the background, gives four flap views their images from getFlapDrawable for
 * this card index, clears the other layers, then rotates each flap away on a staggered schedule.
 * The front bottom flap starts after 300 ms and the back top after 600 ms. The back bottom starts
 * once its posted runnable runs, and the side top 900 ms after its runnable runs. The side top's
 * end listener clears the flaps and calls onUnpackFinished.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;
import android.widget.ImageView;

import com.pelnovan.android.activity.cards.Callback;

class CardFlipRunnable implements Callback {
    CardFlipRunnable(CardDetailFragment owner, ImageView frontTop, ImageView frontBottom, int cardIndex, ImageView backTop, ImageView backBottom, ImageView sideTop, ImageView sideBottom, ImageView leftEdge, ImageView rightEdge, ImageView backdrop) {
        this.owner = owner;
        this.frontTop = frontTop;
        this.frontBottom = frontBottom;
        this.cardIndex = cardIndex;
        this.backTop = backTop;
        this.backBottom = backBottom;
        this.sideTop = sideTop;
        this.sideBottom = sideBottom;
        this.leftEdge = leftEdge;
        this.rightEdge = rightEdge;
        this.backdrop = backdrop;
    }

    /**
     * Package-visible so FlipRightRunnable, FlipBottomRunnable and FlipEndAnimatorListener can
     * reach these views.
     */
    final CardDetailFragment owner;
    final ImageView sideBottom;
    final ImageView leftEdge;
    final int cardIndex;
    final ImageView frontBottom;
    final ImageView rightEdge;
    final ImageView backTop;
    final ImageView backBottom;
    final ImageView frontTop;
    final ImageView sideTop;
    final ImageView backdrop;

    @Override
    public void onAccept() {
    }

    @Override
    public void onDismiss() {
        owner.cardBackground.setVisibility(View.VISIBLE);
        frontTop.setImageDrawable(null);
        frontBottom.setImageResource(owner.getFlapDrawable(0, cardIndex));
        backTop.setImageResource(owner.getFlapDrawable(1, cardIndex));
        backBottom.setImageResource(owner.getFlapDrawable(2, cardIndex));
        sideTop.setImageResource(owner.getFlapDrawable(3, cardIndex));
        frontBottom.setVisibility(View.VISIBLE);
        backTop.setVisibility(View.VISIBLE);
        backBottom.setVisibility(View.VISIBLE);
        sideTop.setVisibility(View.VISIBLE);
        sideBottom.setImageDrawable(null);
        leftEdge.setImageDrawable(null);
        rightEdge.setImageDrawable(null);
        backdrop.setImageDrawable(null);
        owner.cardPager.setAlpha(1.0f);

        // Pivot on the left edge, so the flap swings open around that side.
        frontBottom.setPivotX(0);
        frontBottom.animate().rotationY(-270).setDuration(300).setStartDelay(300).start();
        backTop.setPivotY(0);
        backTop.animate().rotationX(270).setDuration(300).setStartDelay(600).start();
        // measure(0,0) gives the view a measured size, so the posted runnable can use
        // getMeasuredWidth as its pivot.
        backBottom.measure(0,0); //Initialize width/height
        backBottom.post(new FlipRightRunnable(this));
        // Measured for the same reason, so FlipBottomRunnable can pivot on getMeasuredHeight.
        sideTop.measure(0, 0);
        sideTop.post(new FlipBottomRunnable(this));
    }
}
