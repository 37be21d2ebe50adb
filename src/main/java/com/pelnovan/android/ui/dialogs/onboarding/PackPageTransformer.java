package com.pelnovan.android.ui.dialogs.onboarding;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A depth-style transform: the page on the left stays in place and shrinks, and the page on the
 * right fades as it scrolls.
 */
class PackPageTransformer implements ViewPager.PageTransformer {

    final StorePackChooserDialog dialog;

    PackPageTransformer(StorePackChooserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void transformPage(View view, float position) {
        // Example at position -0.5: alpha 0.5, shifted by half a page width to cancel the scroll,
        // scale 0.875.
        int pageWidth = view.getWidth();

        if (position < -1) {
            // Page not visible
            view.setAlpha(0);
        } else if (position <= 0) { // [-1, 0]
            // Counteract the default slide so the page stays in place,
            // fade it and scale it down
            view.setAlpha(1 + position);
            view.setTranslationX(pageWidth * -position);
            float scaleFactor = 0.75f + 0.25f * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else if (position <= 1) { // (0, 1]
            // Alpha out and Scale down the page
            view.setAlpha(1 - position);
            view.setTranslationX(0);
            // Example at position 0.5: alpha 0.5, scale 0.75. The lowest scale is 0.5 at position
            // 1.
            float scaleFactor = 0.5f + 0.5f * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else {
            // Page not visible
            view.setAlpha(0);
        }
    }
}
