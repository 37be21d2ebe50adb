/*
 * Hosts the four-page contest pager and its row of four tab headers, one per contest period. Once
 * the activity exists it attaches a ContestPagerAdapter, sets the action bar title, looks up each
 * tab's bold and under text views, and wires clicks on a tab to move the pager to that period's
 * page. A page-change listener writes the new period into currentPeriod and recolours the tabs, so
 * the highlighted tab, the visible page and currentPeriod follow one another. The starting period
 * comes from the arguments bundle built by newInstance.
 */
package com.pelnovan.android.fragment.contests;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;
import com.pelnovan.walkingdead.R;

public class ContestListPagerFragment extends ToolTipFragment {
	
	private final boolean ready = true;
	ViewPager contestsPager;
	/**
	 * Period of the page on screen; also the fallback when the arguments carry no period.
	 */
	ContestPeriod currentPeriod = ContestPeriod.JOINABLE;
	public static String CURRENT_PERIOD_TAG = "CURRENT_CONTEST_PERIOD_TAG";
	
	private View rootView;
	
	private ContestPagerAdapter pagerAdapter;
	
	/**
	 * Text colour of the selected tab; darkThemeColor colours the other three.
	 */
	private int highlightColor;
	private int darkThemeColor;
	
	private RelativeLayout joinNowLayout;
	private RelativeLayout startingSoonLayout;
	private RelativeLayout inProgressLayout;
	private RelativeLayout historyLayout;
    private TextView joinNowBold;
    private TextView joinNowUnder;
    private TextView startingSoonBold;
    private TextView startingSoonUnder;
    private TextView inProgressBold;
    private TextView inProgressUnder;
    private TextView historyBold;
    private TextView historyUnder;
	

    
	public ContestListPagerFragment() {
	}
	
	

	/**
	 * Stores the starting period under CURRENT_PERIOD_TAG; the int is later read both as an enum
	 * index and as the pager page.
	 */
	public static ContestListPagerFragment newInstance(int period) {
		ContestListPagerFragment rtn = new ContestListPagerFragment();
		Bundle args = new Bundle();
		args.putInt(ContestListPagerFragment.CURRENT_PERIOD_TAG, period);
		rtn.setArguments(args);
		return rtn;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	    Log.d("contestList", "contestList PAGER fragment resume()");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The fragment's view already exists at this point in the lifecycle, so the lookups on
		// rootView below find their views.
		rootView = getView();
		
		pagerAdapter = new ContestPagerAdapter(this, getFragmentManager());
		contestsPager = (ViewPager) rootView.findViewById(R.id.contests_view_pager);
		contestsPager.setAdapter(pagerAdapter);
		
		darkThemeColor = getResources().getColor(R.color.theme_dark_game_score);
		highlightColor = getResources().getColor(R.color.pelnovan_yellow);
		
		// The stored int indexes values(), so each period's getValue must equal its position in
		// the enum; a value of 2 picks the third constant.
		currentPeriod = ContestPeriod.values()[getArguments().getInt(CURRENT_PERIOD_TAG, currentPeriod.getValue())];
		
		ActionBar ab = getActivity().getActionBar();
		// The activity may have no action bar, so the title is set only when one exists.
		if (ab != null) {
			ab.setTitle(R.string.contest_title);
			ab.setDisplayShowTitleEnabled(true);
		}

        // Each tab is a layout with a bold line and an under line; the bold line is the view the
        // list adapter writes that tab's contest count into.
        joinNowLayout = (RelativeLayout) rootView.findViewById(R.id.JoinNowRelativeLayout);
        joinNowBold = (TextView) joinNowLayout.findViewById(R.id.JoinNow_bold);
        joinNowBold.setTextColor(darkThemeColor);
        joinNowUnder = (TextView) joinNowLayout.findViewById(R.id.JoinNow_under);
        joinNowUnder.setTextColor(darkThemeColor);
        
        startingSoonLayout = (RelativeLayout) rootView.findViewById(R.id.StartingSoonRelativeLayout);
        startingSoonBold = (TextView) startingSoonLayout.findViewById(R.id.StartingSoon_bold);
        startingSoonBold.setTextColor(darkThemeColor);
        startingSoonUnder = (TextView) startingSoonLayout.findViewById(R.id.StartingSoon_under);
        startingSoonUnder.setTextColor(darkThemeColor);
        
        inProgressLayout = (RelativeLayout) rootView.findViewById(R.id.InProgressRelativeLayout);
        inProgressBold = (TextView) inProgressLayout.findViewById(R.id.InProgress_bold);
        // Starting colours highlight the in-progress tab until updateTabColors below sets them
        // for the starting page.
        inProgressBold.setTextColor(highlightColor);
        inProgressUnder = (TextView) inProgressLayout.findViewById(R.id.InProgress_under);
        inProgressUnder.setTextColor(highlightColor);
        
        historyLayout = (RelativeLayout) rootView.findViewById(R.id.HistoryRelativeLayout);
        historyBold = (TextView) historyLayout.findViewById(R.id.History_bold);
        historyBold.setTextColor(darkThemeColor);
        historyUnder = (TextView) historyLayout.findViewById(R.id.History_under);
        historyUnder.setTextColor(darkThemeColor);
        // Recolours the four tabs for the starting period, overriding the colours set above.
        updateTabColors(currentPeriod);
        
        // Each click only moves the pager; the page-change listener then updates currentPeriod and
        // the colours.
        joinNowLayout.setOnClickListener(new JoinNowTabClickListener(this));

        startingSoonLayout.setOnClickListener(new StartingSoonTabClickListener(this));
        

        inProgressLayout.setOnClickListener(new InProgressTabClickListener(this));


        historyLayout.setOnClickListener(new HistoryTabClickListener(this));

		
		// The jump to the starting page happens before the page-change listener is attached, so it
		// does not pass through that listener; updateTabColors above already covered the colours.
		contestsPager.setCurrentItem(currentPeriod.getValue());
		contestsPager.setOnPageChangeListener(new ContestPagerPageChangeListener(this));
			
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_contest_list_pager;
	}
	
	/**
	 * Period set at start-up or by the last page change.
	 */
	public ContestPeriod getCurrentPeriod() {
		return currentPeriod;
	}
	
    /**
     * Highlights only the tab for the given period and darkens the other three, setting both text
     * views of each; a period not listed here changes nothing.
     */
    void updateTabColors(ContestPeriod period){
    	switch(period){  		

    	case JOINABLE:
    		joinNowBold.setTextColor(highlightColor);	    		
    		joinNowUnder.setTextColor(highlightColor);	    		
    		startingSoonBold.setTextColor(darkThemeColor);	    		
    		startingSoonUnder.setTextColor(darkThemeColor);	    		
    		inProgressBold.setTextColor(darkThemeColor);	    		
    		inProgressUnder.setTextColor(darkThemeColor);	    		
    		historyBold.setTextColor(darkThemeColor);	    	
    		historyUnder.setTextColor(darkThemeColor);
    		break;
    	case UPCOMING:
    		joinNowBold.setTextColor(darkThemeColor);	    		
    		joinNowUnder.setTextColor(darkThemeColor);	    		
    		startingSoonBold.setTextColor(highlightColor);	    		
    		startingSoonUnder.setTextColor(highlightColor);	    		
    		inProgressBold.setTextColor(darkThemeColor);	    		
    		inProgressUnder.setTextColor(darkThemeColor);	    		
    		historyBold.setTextColor(darkThemeColor);	    		
    		historyUnder.setTextColor(darkThemeColor);
    		break;
    	case IN_PROGRESS:
    		joinNowBold.setTextColor(darkThemeColor);	    		
    		joinNowUnder.setTextColor(darkThemeColor);	    		
    		startingSoonBold.setTextColor(darkThemeColor);	    		
    		startingSoonUnder.setTextColor(darkThemeColor);	    		
    		inProgressBold.setTextColor(highlightColor);	    		
    		inProgressUnder.setTextColor(highlightColor);	    		
    		historyBold.setTextColor(darkThemeColor);
    		historyUnder.setTextColor(darkThemeColor);
    		break;
    	case EXPIRED:
    		joinNowBold.setTextColor(darkThemeColor);	    		
    		joinNowUnder.setTextColor(darkThemeColor);	    		
    		startingSoonBold.setTextColor(darkThemeColor);	    		
    		startingSoonUnder.setTextColor(darkThemeColor);	    		
    		inProgressBold.setTextColor(darkThemeColor);	    		
    		inProgressUnder.setTextColor(darkThemeColor);	    		
    		historyBold.setTextColor(highlightColor);	    		
    		historyUnder.setTextColor(highlightColor);
    		break;
    	}
    }
	
}
