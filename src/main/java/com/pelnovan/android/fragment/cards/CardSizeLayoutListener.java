/*
 * A one-shot layout listener. After the first layout pass, it stores the measured width and height
 * of the owner's front picture as CardDetailFragment's scroll values.
 */
package com.pelnovan.android.fragment.cards;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;

import com.pelnovan.android.util.ImageLoadHelper;

class CardSizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardDetailFragment2 owner;

    CardSizeLayoutListener(CardDetailFragment2 owner2) {
        super();
        owner = owner2;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {

        // Removing itself first keeps later layout passes from overwriting the stored values.
        ImageLoadHelper.removeLayoutListener(owner.frontPicFull, this);

        CardDetailFragment.setScrollX(owner.frontPicFull.getMeasuredWidth());
        CardDetailFragment.setScrollY(owner.frontPicFull.getMeasuredHeight());
    }
}
