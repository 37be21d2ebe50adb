/*
 * Hosts a swipeable pager of contest detail pages, one page per contest id passed in through the
 * arguments. newInstance packs the ids and the starting position into a Bundle. onActivityCreated
 * reads them back, builds the adapter and wires a line indicator to the pager. When a page is
 * selected, the change listener writes the new index into position and calls
 * refreshCurrentFragment. That method finds the matching detail fragment in the fragment manager
 * and has it update the activity's enrollment state.
 */
package com.pelnovan.android.fragment.contests;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.activity.contests.ContestsDetailActivity;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.ui.indicator.LinePageIndicator;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

public class ContestDetailPagerFragment extends ToolTipFragment {

    public static String CURRENT_CONTEST_ID_TAG_KEY = "CURRENT_CONTEST_ID_TAG";
    public static String CONTEST_IDS_TAG_KEY = "CONTEST_IDS_TAG";
    private ContestPagerAdapter2 pagerAdapter;
    /**
     * Package-visible so that the adapter and page listener can read it directly. It stays empty
     * until onActivityCreated replaces it with the argument list.
     */
    ArrayList<String> contestIds = new ArrayList<String>();
    /**
     * The index into contestIds of the page being shown. ContestPageChangeListener overwrites it
     * on every page selection.
     */
    int position = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contest_detail_pager;
    }

    public static ContestDetailPagerFragment newInstance(String currentContestId, ArrayList<String> contestIds,
            int position) {
        ContestDetailPagerFragment fragment = new ContestDetailPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putCharSequence(CURRENT_CONTEST_ID_TAG_KEY, currentContestId);
        bundle.putStringArrayList(CONTEST_IDS_TAG_KEY, contestIds);
        // The position is stored under a literal key rather than a constant. onActivityCreated
        // must read it back with exactly the same string.
        bundle.putInt("CONTEST_VIEW_POSITION_TAG", position);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read here rather than in onCreate. Until this runs, getCurrentContestId
        // and refreshCurrentFragment see an empty list and position 0.
        contestIds = getArguments().getStringArrayList(CONTEST_IDS_TAG_KEY);
        position = getArguments().getInt("CONTEST_VIEW_POSITION_TAG");
        // The adapter reads contestIds from this fragment each time it is asked. The list must
        // therefore be assigned before the adapter is created and attached.
        pagerAdapter = new ContestPagerAdapter2(this, getFragmentManager());

        final ViewPager otherContestsPager = (ViewPager) getView().findViewById(R.id.contestsDetail_view_pager);
        otherContestsPager.setAdapter(pagerAdapter);

        TextView indicatorText = (TextView) getView().findViewById(R.id.indicator_text);
        // The text indicator is blanked and removed from layout, so only the line indicator shows
        // which page is current.
        indicatorText.setText("");
        indicatorText.setVisibility(View.GONE);

        LinePageIndicator indicator = (LinePageIndicator) getView().findViewById(R.id.indicator);
        indicator.setViewPager(otherContestsPager);
        indicator.setOnPageChangeListener(new ContestPageChangeListener(this));
        // The start page is chosen through the indicator. For example, position 2 opens on the
        // third contest id.
        indicator.setCurrentItem(position);
    }

    /**
     * Throws IndexOutOfBoundsException when position is not a valid index, for example when
     * contestIds is empty.
     */
    public String getCurrentContestId() {
        return contestIds.get(position);
    }

    public void refreshCurrentFragment() {
        // Returns without doing anything if the adapter has not been built yet or there are no
        // contests.
        if (pagerAdapter != null && pagerAdapter.getCount() != 0) {
            List<Fragment> fragments = getFragmentManager().getFragments();

            // Only the detail fragment showing the selected contest is updated
            for (Fragment fragment : fragments) {
                // Matching is by contest id, not by list order, because the manager's list can
                // hold other fragments. instanceof is false for null entries, so null slots are
                // skipped.
                if (fragment instanceof ContestDetailFragment &&
                        ((ContestDetailFragment) fragment).getContestId().equals(contestIds.get(position))) {
                    ((ContestDetailFragment) fragment).updateActivityEnrollment(
                            (ContestsDetailActivity) getActivity());
                    break;
                }
            }
        }
    }
}
