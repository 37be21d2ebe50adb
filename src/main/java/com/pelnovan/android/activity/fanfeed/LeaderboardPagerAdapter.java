/*
 * Supplies one LeaderboardFragment per tab key to a view pager and offers two ways to update the
 * pages. setTabKeys swaps the key list and rebuilds every page. refreshFragments leaves the pages
 * in place and asks each existing leaderboard fragment to reload its data.
 */
package com.pelnovan.android.activity.fanfeed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.pelnovan.android.fragment.fanprofile.LeaderboardFragment;

import java.util.ArrayList;
import java.util.List;

class LeaderboardPagerAdapter extends FragmentStatePagerAdapter {

	final LeaderboardActivity activity;

	/**
	 * The list given to the constructor or to setTabKeys replaces this empty one and is stored as
	 * the same reference, not copied.
	 */
	private ArrayList<String> tabKeys = new ArrayList<String>();

	private FragmentManager fragmentManager;

	public LeaderboardPagerAdapter(LeaderboardActivity activity, FragmentManager fm, ArrayList<String> tabs) {
		super(fm);

		this.activity = activity;
		fragmentManager = fm;
		tabKeys = tabs;
	}

	// fragment for the given page
	@Override
	public Fragment getItem(int position) {
		// The position indexes the key list directly, so it must be below getCount.
		return LeaderboardFragment.newInstance(tabKeys.get(position));
	}

	// number of pages
	@Override
	public int getCount() {
		return tabKeys.size();
	}

	// existing pages are dropped so they are made again for the current keys
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public void refreshFragments() {
		// This walks every fragment the manager holds, not only this pager's pages. The list
		// itself may be null and may contain null entries, hence both checks.
		List<Fragment> fragments = fragmentManager.getFragments();
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment != null && fragment instanceof LeaderboardFragment) {
					LeaderboardFragment leaderBoardFragment = (LeaderboardFragment)fragment;
					leaderBoardFragment.loadLeaderboard();
				}
			}
		}
	}

	/**
	 * notifyDataSetChanged, combined with POSITION_NONE from getItemPosition, makes the pager
	 * discard and recreate every page for the new keys.
	 */
	public void setTabKeys(ArrayList<String> tabs) {
		this.tabKeys = tabs;

		notifyDataSetChanged();
	}
}
