package com.pelnovan.android.fragment.cards;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.pelnovan.android.util.ImageLoadHelper;

/**
 * The same as MainViewLayoutListener, but using swEpisode7TeaserAspect for the back image.
 */
class SecondaryViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CardDetailFragment2 owner;

    SecondaryViewLayoutListener(CardDetailFragment2 owner2) {
        super();
        owner = owner2;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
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

        // Half of the extra width. For example, 900 wide and 1000 high at aspect 0.6 gives 150.
        float marginBias = viewWidth - viewHeight * owner.swEpisode7TeaserAspect;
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
