/*
 * Builds the leaderboard screen from lists kept in UserSession. The leaderboard keys give the
 * pager pages and the tab row, and the periods fill the action bar list. The pages read the chosen
 * period through getLeaderboardCategory. A tab tap or a page swipe keeps the pager and the
 * selected tab in step. LeaderboardsRunnable fetches the data on create and on pull to refresh,
 * and the two receivers carry the result back to the screen.
 */
package com.pelnovan.android.activity.fanfeed;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnovan.android.activity.BaseNavigationDrawerActivity;
import com.pelnovan.android.database.LeaderboardRow.NormalPagesEnum;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.fanprofile.LeaderboardFragment;
import com.pelnovan.android.fragment.fanprofile.LeaderboardListener;
import com.pelnovan.android.listener.FragmentClickListener;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.BroadcastHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaderboards: one page per leaderboard (friends, everyone) with a tab for each, and the period
 * (this week, last week, season...) picked in the action bar spinner.
 */
public class LeaderboardActivity extends BaseNavigationDrawerActivity implements LeaderboardListener,
		FragmentClickListener, ViewPager.OnPageChangeListener {

	private static final String PAGE_EXTRA = "leaderboard_page_extra";
	private static final String PERIOD_EXTRA = "leaderboard_period_extra";

	/* package */String selectedPeriod;

	/* package */LeaderboardSpinnerAdapter spinnerAdapter;

	/* package */LeaderboardPagerAdapter pagerAdapter;

	private ViewPager pager;
	private LinearLayout tabs;
	private BroadcastReceiver refreshReceiver;
	private BroadcastReceiver profileReceiver;

	/**
	 * Page and period may be null for the first page and the first period.
	 */
	public static Intent createIntent(Context context, String pageName, String periodName) {
		Intent intent = new Intent(context, LeaderboardActivity.class);
		intent.putExtra(PAGE_EXTRA, pageName);
		intent.putExtra(PERIOD_EXTRA, periodName);
		return intent;
	}

	@Override
	protected void setupContent(Bundle savedInstanceState) {
		// The layout is set here, and the leaderboard views are inflated straight into its
		// container and attached at once, so the pager and tabs sit inside the base layout.
		setContentView(getLayoutId());
		getLayoutInflater().inflate(R.layout.activity_leaderboard, (ViewGroup) findViewById(getContainerId()), true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserSession session = UserSession.getInstance();
		ArrayList<String> periods = session.getLeaderboardPeriods();
		selectedPeriod = getIntent().getStringExtra(PERIOD_EXTRA);
		// A missing period falls back to the first session period, or to the empty string when the
		// session has none.
		if (TextUtils.isEmpty(selectedPeriod)) {
			selectedPeriod = periods.isEmpty() ? "" : periods.get(0);
		}

		pager = (ViewPager) findViewById(R.id.leaderboard_pager);
		tabs = (LinearLayout) findViewById(R.id.leaderboard_tabs);
		pagerAdapter = new LeaderboardPagerAdapter(this, getSupportFragmentManager(), session.getLeaderboardKeys());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		setupTabs(session.getLeaderboardKeys());

		String pageName = getIntent().getStringExtra(PAGE_EXTRA);
		// Example: with keys friends and everyone, the page name everyone gives 1 and the pager
		// moves there. A missing or unknown name gives -1, and index 0 is already current, so
		// either way the pager stays on the first page.
		int page = pageName == null ? -1 : session.getLeaderboardKeys().indexOf(pageName);
		if (page > 0) {
			pager.setCurrentItem(page);
		}
		// Marks the tab of whichever page is current, whether or not the pager moved.
		updateTabs(pager.getCurrentItem());

		spinnerAdapter = new LeaderboardSpinnerAdapter(this, periods);
		setupActionBar(getActionBar());

		refreshReceiver = new LeaderboardRefreshReceiver(this);
		profileReceiver = new ProfileUpdateReceiver(this);
		// Registered before the fetch starts, so a quick answer is not missed. The session lists
		// are updated first, so the pages reload with the new keys.
		BroadcastHelper.registerReceiver(this, profileReceiver, "LEADERBOARD_BROADCAST");
		BroadcastHelper.registerReceiver(this, refreshReceiver, "LEADERBOARD_BROADCAST");

		BackgroundExecutor.execute(new LeaderboardsRunnable(this));
	}

	private void setupActionBar(ActionBar actionBar) {
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
			actionBar.setListNavigationCallbacks(spinnerAdapter, new LeaderboardNavigationListener(this));
			// An unknown period maps to position 0, and the count check keeps an empty period list
			// from selecting anything: no periods gives index -1, position 0 and count 0.
			int position = Math.max(0, UserSession.getInstance().getLeaderboardPeriods().indexOf(selectedPeriod));
			if (position < spinnerAdapter.getCount()) {
				actionBar.setSelectedNavigationItem(position);
			}
		}
	}

	/**
	 * One tab per leaderboard; the tab's content description is the leaderboard key.
	 */
	private void setupTabs(ArrayList<String> keys) {
		// Cleared first, since refreshLeaderboards calls this again and would otherwise add a
		// second row of tabs.
		tabs.removeAllViews();
		for (String key : keys) {
			TextView tab = (TextView) getLayoutInflater().inflate(R.layout.item_leaderboard_tab, tabs, false);
			tab.setText(NormalPagesEnum.getLocalizedName(this, key));
			tab.setContentDescription(key);
			tab.setOnClickListener(new LeaderboardClickListener(this));
			tabs.addView(tab);
		}
	}

	private void updateTabs(int position) {
		for (int i = 0; i < tabs.getChildCount(); i++) {
			// Only the tab at position is selected; a position beyond the tab count deselects them
			// all.
			tabs.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	protected String getActivityTitle() {
		return getString(R.string.leaderboard_title);
	}

	@Override
	public String getLeaderboardCategory() {
		return selectedPeriod;
	}

	/**
	 * A tab was tapped: show the page of its leaderboard.
	 */
	/* package */void onLeaderboardClick(View view, CharSequence leaderboardKey) {
		// The key is looked up in the current session list. A key that has since disappeared gives
		// -1, and the tap is ignored.
		int page = UserSession.getInstance().getLeaderboardKeys().indexOf(String.valueOf(leaderboardKey));
		if (page >= 0) {
			pager.setCurrentItem(page);
		}
	}

	/**
	 * New leaderboard data arrived: the pages load it again and stop their refresh spinners.
	 */
	/* package */void refreshLeaderboards() {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		// getFragments can return null when the manager holds no fragments.
		if (fragments != null) {
			for (Fragment fragment : fragments) {
				if (fragment instanceof LeaderboardFragment) {
					((LeaderboardFragment) fragment).setRefreshing(false);
				}
			}
		}
		// After the spinners stop, the adapter refreshes its pages and the tabs are rebuilt from
		// the session keys, which may have changed with the new data.
		pagerAdapter.refreshFragments();
		setupTabs(UserSession.getInstance().getLeaderboardKeys());
		updateTabs(pager.getCurrentItem());
	}

	@Override
	public void onViewClicked(SwipeRefreshFragment fragment, View view) {
		BackgroundExecutor.execute(new LeaderboardsRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers registered in onCreate are released together.
		BroadcastHelper.unregisterReceivers(this, profileReceiver, refreshReceiver);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Swipes keep the tab row in step with the pager; the scroll callbacks have nothing to do.
		updateTabs(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
