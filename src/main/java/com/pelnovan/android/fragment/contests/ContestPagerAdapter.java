/*
 * Pages the contest list across four tabs, each a ContestListFragment for one contest period.
 */
package com.pelnovan.android.fragment.contests;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;

import java.util.ArrayList;

/* package */class ContestPagerAdapter extends FragmentPagerAdapter {
    
    /** Reference to the instance owner. */
    final ContestListPagerFragment owner;
    
    /**
     * All four fragments are built up front in the constructor and kept for the adapter's life.
     */
    private ArrayList<ContestListFragment> fragments = new ArrayList<ContestListFragment>();
    
    public ContestPagerAdapter(ContestListPagerFragment owner, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.owner = owner;
        // The order fixes the positions: 0 joinable, 1 upcoming, 2 in progress, 3 expired.
        fragments.add(ContestListFragment.newInstance(ContestPeriod.JOINABLE));
        fragments.add(ContestListFragment.newInstance(ContestPeriod.UPCOMING));
        fragments.add(ContestListFragment.newInstance(ContestPeriod.IN_PROGRESS));
        fragments.add(ContestListFragment.newInstance(ContestPeriod.EXPIRED));
    }

    @Override
    public Fragment getItem(int position) {
        // The page is taken from the prebuilt list, so only positions 0 to 3 are valid.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Always 4, the number of fragments added in the constructor.
        return fragments.size();
    }
}
