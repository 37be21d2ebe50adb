package com.pelnovan.android.fragment.cards;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.pelnovan.android.util.ImageLoadHelper;

/**
 * The same margin fit as ViewScaleLayoutListener, but using swEpisode7Aspect and logging the
 * result.
 */
class TabletScaleLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardDetailFragment2 owner;

    TabletScaleLayoutListener(CardDetailFragment2 owner2) {
        super();
        owner = owner2;
    }

    @Override
    public void onGlobalLayout() {
        ImageLoadHelper.removeLayoutListener(owner.frontPicFull, this);

        float viewWidth = owner.frontPicFull.getWidth();
        float viewHeight = owner.frontPicFull.getHeight();

        // set horizontal padding
        if (viewWidth == 0) {
            // the width and height are not loaded yet, fall back to the other view's size;
            viewWidth = owner.backImage.getWidth();
        }
        if (viewHeight == 0) {
            // the width and height are not loaded yet, fall back to the other view's size;
            viewHeight = owner.backImage.getHeight();
        }

        // Half of the extra width. For example, 1000 wide and 1000 high at aspect 0.6 gives
        // (1000-600)/2 = 200.
        float marginBias = viewWidth - viewHeight * owner.swEpisode7Aspect;
        marginBias = marginBias / 2.0f;
        
        // now set layout params (getWidth() and getHeight() are not accurate as of onCreate())
        LayoutParams params = (LayoutParams)owner.frontPicFull.getLayoutParams();
        int maringPadding = (int)marginBias;
        // reset to previous padding.
        if (maringPadding <= 0) {
            maringPadding = params.leftMargin;
        }

        Log.d("padding", "tablet scale , margin bias: " + maringPadding);
        
        // apply the padding gap
        params.leftMargin = maringPadding + 4;
        params.topMargin = 0;
        params.rightMargin = maringPadding;
        params.bottomMargin = 0;
        params.addRule(RelativeLayout.ABOVE, 0);
        owner.frontPicFull.setLayoutParams(params);
        Log.d("padding", "current margin: " + params.leftMargin);
    }
}
