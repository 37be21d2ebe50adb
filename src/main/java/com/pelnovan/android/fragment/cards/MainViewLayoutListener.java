package com.pelnovan.android.fragment.cards;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.pelnovan.android.util.ImageLoadHelper;

/**
 * Runs once after layout and fits the back image's margins to twdBorderlessTeaserAspect, using the
 * front image's size if the back is not measured yet.
 */
class MainViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardDetailFragment2 owner;

    MainViewLayoutListener(CardDetailFragment2 owner2) {
        super();
        owner = owner2;
    }

    @SuppressLint("NewApi")
    
    @Override
    public void onGlobalLayout() {
        ImageLoadHelper.removeLayoutListener(owner.backImage, this);

        float viewWidth = owner.backImage.getWidth();
        float viewHeight = owner.backImage.getHeight();

        // set horizontal padding
        if (viewWidth == 0) {
            // the width and height are not loaded yet, fall back to the other
            // view's size;
            viewWidth = owner.frontPicFull.getWidth();
        }
        if (viewHeight == 0) {
            // the width and height are not loaded yet, fall back to the other
            // view's size;
            viewHeight = owner.frontPicFull.getHeight();
        }

        // Half of the extra width. For example, 800 wide and 1000 high at aspect 0.5 gives 150.
        float marginBias = viewWidth - viewHeight * owner.twdBorderlessTeaserAspect;
        marginBias = marginBias / 2.0f;

        // now set layout params (getWidth() and getHeight() are not accurate as
        // of onCreate())
        LayoutParams params = (LayoutParams)owner.backImage.getLayoutParams();
        int maringPadding = (int)marginBias;
        // reset to previous padding.
        if (maringPadding <= 0) {
            maringPadding = params.leftMargin;
        }

        // apply the padding gap
        params.leftMargin = maringPadding + 4;
        params.topMargin = 0;
        params.rightMargin = maringPadding;
        params.bottomMargin = 0;
        params.addRule(RelativeLayout.ABOVE, 0);
        owner.backImage.setLayoutParams(params);
    }
}
