/*
 * Supplies the pages of the game-center pager. It builds one MatchListFragment for an id list, or
 * three for COMPLETE, IN_PROGRESS and UPCOMING in that order, which matches the positions
 * PageChangeListener maps to periods. The fragments list is updated to hold what the fragment
 * manager really attaches, and league and search filters go to every page in it.
 */
package com.pelnovan.android.fragment.gamecenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.pelnovan.android.loader.MatchLoader.MatchPeriod;

import java.util.ArrayList;

/**
 * Adapter for the match pager.
 */
class MatchPagerAdapter extends FragmentPagerAdapter {
    final MatchPagerFragment pagerFragment;

    private ArrayList<MatchListFragment> fragments = new ArrayList<MatchListFragment>();

    public MatchPagerAdapter(MatchPagerFragment matchPagerFragment, FragmentManager fm) {
        super(fm);
        this.pagerFragment = matchPagerFragment;
        // Reads matchIds at construction, so the pager fragment must set it before creating this
        // adapter.
        if (matchPagerFragment.matchIds.length() > 0) {
            fragments.add(MatchListFragment.newInstance(matchPagerFragment.matchIds));
        } else {
            fragments.add(MatchListFragment.newInstance(MatchPeriod.COMPLETE));
            fragments.add(MatchListFragment.newInstance(MatchPeriod.IN_PROGRESS));
            fragments.add(MatchListFragment.newInstance(MatchPeriod.UPCOMING));
        }
    }

    @Override
    public Fragment getItem(int index) {
        return fragments.get(index);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The manager may hand back a previously attached tab; keep that one so filters reach it.
        MatchListFragment tabFragment = (MatchListFragment) super.instantiateItem(container, position);
        // Replaces the new instance built in the constructor with the one that is attached.
        fragments.set(position, tabFragment);
        return tabFragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    
    public void setLeagueFilter(String leagueFilter) {
        // Every page gets the filter, including pages not on screen.
        for (MatchListFragment tabFragment: fragments) {
            tabFragment.setLeagueFilter(leagueFilter);
        }
    }
    
    public void setSearchFilter(final String search) {
        for (MatchListFragment tabFragment : fragments) {
            tabFragment.setSearchFilter(search);
        }
    }
}
