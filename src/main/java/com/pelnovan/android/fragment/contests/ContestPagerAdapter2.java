/*
 * Supplies one ContestDetailFragment per contest id in ContestDetailPagerFragment's list.
 */
package com.pelnovan.android.fragment.contests;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class ContestPagerAdapter2 extends android.support.v4.app.FragmentPagerAdapter {
    final ContestDetailPagerFragment fragment;

    public ContestPagerAdapter2(final ContestDetailPagerFragment fragment,
            final FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Page i is created for contestIds.get(i). The list is read from the pager fragment at
        // call time, not copied.
        return ContestDetailFragment.newInstance(fragment.contestIds.get(position));
    }

    @Override
    public int getCount() {
        // With no ids, the count is 0 and the pager shows no pages.
        return fragment.contestIds.size();
    }
}
