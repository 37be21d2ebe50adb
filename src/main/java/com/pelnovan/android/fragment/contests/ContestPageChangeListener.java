/*
 * Keeps ContestDetailPagerFragment's selected index in step with the pager and refreshes the
 * detail page that has just been shown.
 */
package com.pelnovan.android.fragment.contests;

import android.support.v4.view.ViewPager;

class ContestPageChangeListener implements ViewPager.OnPageChangeListener {
    final ContestDetailPagerFragment fragment;

    ContestPageChangeListener(final ContestDetailPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) { }

    @Override
    public void onPageSelected(int i) {
        // position must be assigned before refreshCurrentFragment is called, because that method
        // looks up the contest id at this index.
        fragment.position = i;
        fragment.refreshCurrentFragment();
    }

    @Override
    public void onPageScrollStateChanged(int i) { }
}
