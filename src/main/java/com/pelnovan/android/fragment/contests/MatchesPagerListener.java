/*
 * Page transformer that sets each match page's alpha from its scroll position relative to the
 * centre.
 */
package com.pelnovan.android.fragment.contests;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades the contest's match pages as they scroll: fully opaque in the centre, transparent one page
 * away.
 */
class MatchesPagerListener implements ViewPager.PageTransformer {
    final ContestDetailFragment fragment;

    MatchesPagerListener(ContestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void transformPage(View page, float position) {
        // A position beyond one page width on either side means the page is off screen.
        if (position < -1 || position > 1) {
            // Page not visible
            page.setAlpha(0);
        } else {
            // The fade is linear: position 0 gives alpha 1, ±0.5 gives 0.5, and ±1 gives 0.
            page.setAlpha(1 - Math.abs(position));
        }
    }
}
