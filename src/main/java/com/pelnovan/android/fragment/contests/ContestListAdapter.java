/*
 * Backs the contest list. setContests filters the contests for the owning fragment's period,
 * updates the four tab counters and sorts the visible ids, and getView then builds or recycles one
 * row per position. The contest stage picks one of two layouts, and a keyed tag on each row view
 * records which layout it holds, so a recycled view of the other kind is inflated afresh instead
 * of reused. A new row gets a CountdownUpdater registered with the fragment's progress helper, and
 * the holder being bound is stored in the fragment's refreshHelper before the fragment's bind
 * method fills it in.
 */
package com.pelnovan.android.fragment.contests;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnovan.android.database.Contest;
import com.pelnovan.android.enums.ContestStatus;
import com.pelnovan.android.loader.contests.ContestsListLoader.ContestPeriod;
import com.pelnovan.android.ui.views.roboto.RobotoTextView;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.CountdownUpdater;
import com.pelnovan.walkingdead.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Contest list rows: the redesigned row for contest stages 0 and 1, the compact row
 * for every other stage.
 */
public class ContestListAdapter extends BaseAdapter{
	
	/**
	 * Fragment that supplies the period, status sets, colours, progress helper, empty view and row
	 * binding used here.
	 */
	final ContestListFragment owner;
	
	public ContestListAdapter(ContestListFragment owner){
		super();
		this.owner = owner;
	}
	
	// map of contests by id
	HashMap<String, Contest> contestsById = new HashMap<String, Contest>();
	// ids of the contests shown for the current period
	ArrayList<String> visibleIds = new ArrayList<String>();
	// the filtered & sorted set
	ArrayList<String> sortedIds = new ArrayList<String>();
	String allLeaguesId = "ALL_LEAGUES_ID";
	// the string we're filtering on
	String searchText = "";
	/**
	 * One locale number formatter shared by every row bind.
	 */
	private NumberFormat numberFormat = NumberFormat.getInstance();


	@Override
	public int getCount() {
		return contestsById.size();
	}

	@Override
	public Object getItem(int position) {
		// Looks up the contest whose id sits at this position of the sorted list.
		return contestsById.get(sortedIds.get(position));
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the row id, so ids do not stay with a contest across
		// setContests calls.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Contest mContest = (Contest) getItem(position);
		
		switch(mContest.getContestStage()){
		
			// stages 0 and 1 use the redesigned row
			case 0:
			case 1:
				// The view is reused only if its row-type tag marks it as a redesigned row; a
				// compact row or no view at all leads to a fresh inflate.
				if (convertView != null && convertView.getTag(R.id.tag_contest_row_type) == ContestListFragment.ONE_INT) {
					owner.refreshHelper = (RedesignContestRowHolder) convertView.getTag();
				} else {
					LayoutInflater inflater = (LayoutInflater) owner.getActivity()
							.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.item_contest_row_redesign, parent, false);
					TextView clock = ((TextView)convertView.findViewById(R.id.clock));
						clock.setTextColor(owner.titleColor);
					// A stage-0 all-cards contest gets no timer; other contests count down to the
					// start time in stage 1 and the close time otherwise, multiplied by 1000 into
					// milliseconds, so a stored 1,000 becomes 1,000,000.
					if (mContest.isAllCardsContest() && mContest.getContestStage() == 0) {
						owner.refreshHelper = new RedesignContestRowHolder(owner, convertView, null);
					} else {
						long targetTime;
						if(mContest.getContestStage() == 1) {
							targetTime = mContest.getStartTime() * 1000L;
						}
						else {
							targetTime = mContest.getCloseTime() * 1000L;
						}
						CountdownUpdater cu = new CountdownUpdater(owner.getActivity(), clock, targetTime);
						// The holder keeps this updater, which is what lets the clock check below
						// unregister it from the progress helper later.
						owner.progressHelper.addListener(cu);
						owner.refreshHelper = new RedesignContestRowHolder(owner, convertView, cu);
					}
					// The holder goes in the default tag and the row type in the keyed tag; the
					// reuse check above reads the keyed one.
					convertView.setTag(owner.refreshHelper);
					convertView.setTag(R.id.tag_contest_row_type, ContestListFragment.ONE_INT);
				}
				// ensure clock
				if (mContest.isAllCardsContest() && mContest.getContestStage() == 0 && owner.refreshHelper.clockTimer != null) {
					// all-cards contests in stage 0 show no clock
					owner.progressHelper.removeListener(owner.refreshHelper.clockTimer);
					// Clearing the field lets a later bind of a timed contest into this view
					// create a fresh updater.
					owner.refreshHelper.clockTimer = null;
				} 
				else if((!mContest.isAllCardsContest() ) || mContest.getContestStage() == 1)
					if( owner.refreshHelper.clockTimer == null ) {
						// the recycled row has no timer yet, count down to the start time in stage 1 and to the close time otherwise
						long startTimeInMilis = (mContest.getContestStage() == 1 ? mContest.getStartTime() : mContest.getCloseTime()) * 1000L;
						owner.refreshHelper.clockTimer = new CountdownUpdater(owner.getActivity(),
								((RedesignContestRowHolder) owner.refreshHelper).clock, startTimeInMilis);
						owner.progressHelper.addListener(owner.refreshHelper.clockTimer);
					}
				// The fragment fills the redesigned row's text and returns the view to show.
				return owner.bindPrizeRow(owner.getActivity(), (RedesignContestRowHolder) owner.refreshHelper, mContest,
						sortedIds, position, numberFormat, owner.titleColor);
				
			default:
		

		

				// Same reuse test for the compact layout, keyed on the other row-type value.
				if (convertView != null && convertView.getTag(R.id.tag_contest_row_type) == ContestListFragment.ZERO_INT) {
					owner.refreshHelper = (CompactContestRowHolder) convertView.getTag();
				} else {
					LayoutInflater inflater = (LayoutInflater) owner.getActivity()
							.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
					convertView = inflater.inflate(R.layout.item_contest_row, parent, false);
					RobotoTextView timeView = (RobotoTextView) (convertView.findViewById(R.id.time_text));
					timeView.setTextColor(owner.titleColor);
					// Compact rows always count down to the close time, whatever the stage.
					CountdownUpdater cu = new CountdownUpdater(owner.getActivity(), timeView,
							mContest.getCloseTime() * 1000L);
					owner.progressHelper.addListener(cu);
					owner.refreshHelper = new CompactContestRowHolder(owner, convertView, cu);
					convertView.setTag(owner.refreshHelper);
					convertView.setTag(R.id.tag_contest_row_type, ContestListFragment.ZERO_INT);
				}
				// The fragment fills the compact row and returns the view to show.
				return owner.bindContestRow(owner.getActivity(), (CompactContestRowHolder) owner.refreshHelper, mContest,
						sortedIds, position, numberFormat, owner.titleColor);
				
			
		}

	}

	/**
	 * Rebuilds the map and both id lists from scratch, so contests absent from theSet drop out,
	 * and recounts every tab from the whole set rather than only the contests that pass the period
	 * filter.
	 */
	public void setContests(List<Contest> theSet) {
		contestsById = new HashMap<String, Contest>();
		visibleIds = new ArrayList<String>();
		sortedIds = new ArrayList<String>();
		
		HashSet<ContestStatus> targetStatuses = owner.statusesByPeriod.get(owner.period);
		
		// per-tab contest counts
		int expiredHack = 0;
		int inProgressHack = 0;
		int upcomingHack = 0;
		int joinNowHack = 0;
		
		for(Contest c: theSet){
			
			// count the contest for its tab
			ContestStatus status = c.getContestStatus();
			
			// WARMUP and ENROLLMENT both count toward the starting-soon tab and ACTIVE and
			// COMPLETE toward in-progress; other statuses count toward no tab. ACTIVE and EXPIRED
			// contests also bump the analytics counters on each call, so calling this twice counts
			// them twice.
			switch (c.getContestStatus()) {
			case JOINABLE:
				joinNowHack++;
				break;
				
			case WARMUP:
				upcomingHack++;
				break;
			case ENROLLMENT:
				upcomingHack++;
				break;
				
			case ACTIVE:
				inProgressHack++;
				AnalyticsTracker.incrementContestsPlaying();
				break;
			case COMPLETE:
				inProgressHack++;
				break;

			case EXPIRED:
				expiredHack++;
				AnalyticsTracker.incrementContestsPlayed();
				break;
			default:
				break;
			}
			
			// The status must be in the set mapped to the current period.
			if(targetStatuses.contains(status)){	
				if((owner.period == ContestPeriod.JOINABLE) != c.isInContest()){	// the join period lists contests not yet joined, the other periods list joined ones
					// Keyed by id, so a repeated id keeps the last contest in the map.
					contestsById.put(c.getId(), c);
					visibleIds.add(c.getId());
				}
			}
		}
		
		//reset tab counts so they're accurate
		((TextView) owner.getActivity().findViewById(R.id.JoinNow_bold)).setText(Integer.toString(joinNowHack));
		((TextView) owner.getActivity().findViewById(R.id.StartingSoon_bold)).setText(Integer.toString(upcomingHack));
		((TextView) owner.getActivity().findViewById(R.id.InProgress_bold)).setText(Integer.toString(inProgressHack));
		((TextView) owner.getActivity().findViewById(R.id.History_bold)).setText(Integer.toString(expiredHack));
		
		
		
		// The comparator looks ids up in contestsById, so the map must be filled before sorting;
		// sortedIds is then built as a copy of the sorted order.
		Collections.sort(visibleIds, new ContestRowComparator(this));
		sortedIds = new ArrayList<String>(visibleIds);
		 // The empty view shows when no contest passed the filters for this period.
		 owner.emptyView.setVisibility(sortedIds.isEmpty() ? View.VISIBLE : View.GONE);
		applyFilter(searchText);
	}
	
	
	
	public void applyFilter(String owner) {
	}
	
	

}
