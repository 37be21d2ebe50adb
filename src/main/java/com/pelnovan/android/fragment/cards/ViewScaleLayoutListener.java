package com.pelnovan.android.fragment.cards;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.pelnovan.android.util.ImageLoadHelper;

/**
 * Runs once after layout, then sizes the front image's side margins so its content keeps
 * twdBorderlessAspect.
 */
class ViewScaleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardDetailFragment2 owner;

    ViewScaleLayoutListener(CardDetailFragment2 owner2) {
        super();
        owner = owner2;
    }

    @SuppressLint("NewApi")
    
    @Override
    public void onGlobalLayout() {
        ImageLoadHelper.removeLayoutListener(owner.frontPicFull, this);

        float viewWidth = owner.frontPicFull.getWidth();
        float viewHeight = owner.frontPicFull.getHeight();

        // set horizontal padding
        if (viewWidth == 0) {
            //the width and height are not loaded yet, fall back to the other view's size;
            viewWidth = owner.backImage.getWidth();
        }
        if (viewHeight == 0) {
            //the width and height are not loaded yet, fall back to the other view's size;
            viewHeight = owner.backImage.getHeight();
        }

        // Half of the extra width. For example, 1000 wide and 1200 high at aspect 0.7 gives
        // (1000-840)/2 = 80.
        float marginBias = viewWidth - viewHeight * owner.twdBorderlessAspect;
        marginBias = marginBias / 2.0f;
        
        // now set layout params (getWidth() and getHeight() are not accurate as of onCreate())
        LayoutParams params = (LayoutParams)owner.frontPicFull.getLayoutParams();
        int maringPadding = (int)marginBias;
        //reset to previous padding.
        if (maringPadding <= 0) {
            maringPadding = params.leftMargin;
        }
        
        //apply the padding gap
        params.leftMargin = maringPadding + 4;
        params.topMargin = 0;
        params.rightMargin = maringPadding;
        params.bottomMargin = 0;
        params.addRule(RelativeLayout.ABOVE, 0);
        owner.frontPicFull.setLayoutParams(params);
    }
}
