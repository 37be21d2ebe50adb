/*
 * Hosts the game-center pager and its page indicator. onActivityCreated reads the match-id
 * argument first, because MatchPagerAdapter reads matchIds when it is built, and then attaches the
 * adapter to the ViewPager. In period mode the indicator drives the pager, and a
 * PageChangeListener keeps currentPeriod and the indicator title in step with the page. In id mode
 * there is one page and no indicator wiring. League and search filters pass through the adapter to
 * every page.
 */
package com.pelnovan.android.fragment.gamecenter;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.loader.MatchLoader.MatchPeriod;
import com.pelnovan.android.ui.indicator.LinePageIndicator;
import com.pelnovan.walkingdead.R;

/**
 * ToolTipFragment which holds a ViewPager in the game center. The pager holds one
 * MatchListFragment for each period, or a single one for a given list of match ids.
 */
public class MatchPagerFragment extends ToolTipFragment {

    // the argument key for determining the selected tab
    public static String CURRENT_PERIOD_KEY = "CURRENT_CONTEST_PERIOD_TAG";
    /**
     * Holds the same value as MatchListFragment.MATCH_IDS_KEY.
     */
    public static String MATCH_IDS_KEY = "MATCH_IDS_EXTRA";

    /**
     * Matches the default start page 1, the IN_PROGRESS tab, and is updated on each page change.
     */
    MatchPeriod currentPeriod = MatchPeriod.IN_PROGRESS;
    private ViewPager pager;
    String matchIds = "";
    private MatchPagerAdapter pagerAdapter;

    /**
     * period here is a pager position from 0 to 2, handed to the indicator.
     */
    public static MatchPagerFragment newInstance(int period) {
        MatchPagerFragment fragment = new MatchPagerFragment();
        Bundle args = new Bundle();
        args.putInt(CURRENT_PERIOD_KEY, period);
        fragment.setArguments(args);
        return fragment;
    }

    public static MatchPagerFragment newInstance(String matchIds) {
        MatchPagerFragment fragment = new MatchPagerFragment();
        Bundle args = new Bundle();
        args.putString(MATCH_IDS_KEY, matchIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        matchIds = getArguments().getString(MATCH_IDS_KEY, "");
        pagerAdapter = new MatchPagerAdapter(this, getChildFragmentManager());
        pager = (ViewPager) getView().findViewById(R.id.view_pager);
        pager.setAdapter(pagerAdapter);
        TextView currentViewIndicatorTextView = (TextView) getView().findViewById(
                R.id.indicator_text);
        if (matchIds.length() == 0) {
            LinePageIndicator indicator = (LinePageIndicator) getView().findViewById(R.id.indicator);
            indicator.setViewPager(pager);
            indicator.setOnPageChangeListener(new PageChangeListener(this, currentViewIndicatorTextView));
            // With no stored position the pager starts on page 1.
            indicator.moveToPage(getArguments().getInt(CURRENT_PERIOD_KEY, 1), false);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_list_pager;
    }

    public void setLeagueFilter(String leagueFilter) {
        // Needs pagerAdapter, which exists only after onActivityCreated.
        pagerAdapter.setLeagueFilter(leagueFilter);
    }

    public void setSearchFilter(final String search) {
        pagerAdapter.setSearchFilter(search);
    }
    
    public MatchPeriod getCurrentPeriod() {
        return currentPeriod;
    }

}
