/*
 * Shows a contest's leaderboard as a swipe-to-refresh list. newInstance stores the contest id in
 * the arguments and onCreate reads it back. onActivityCreated sets up the action bar title and the
 * empty view text, starts loader 21, and attaches an empty adapter. Rows arrive later through
 * setRows, which swaps the entries, hides the progress bar and posts a reload 300 ms later.
 */
package com.pelnovan.android.fragment.contests;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnovan.android.adapter.c.LeaderboardAdapter;
import com.pelnovan.android.database.ContestLeaderboard;
import com.pelnovan.android.database.LeaderboardRow.NormalPagesEnum;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

public class LeaderboardFragment extends SwipeRefreshFragment {
    /** Adapter for the main content list. */
    LeaderboardAdapter adapter;

    /** ListView object. */
    ListView listView;

    /** Progress bar. */
    ProgressBar progressBar;

    /** Contest id. */
    String contestId;

    /**
     * The layout's empty view, whose title and description are set in onActivityCreated.
     */
    View emptyView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected int getSwipeableChildId() {
        // The swipe-to-refresh gesture is bound to the list view.
        return android.R.id.list;
    }

    /** Returns an instance of this fragment with CONTEST_ID in the arguments. */
    public static LeaderboardFragment newInstance(String contestId) {
        Bundle arguments = new Bundle();
        // The key must match the one read in onCreate.
        arguments.putString("CONTEST_ID", contestId);
        LeaderboardFragment fragment = new LeaderboardFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only set by newInstance, so the fragment must be created through it.
        contestId = getArguments().getString("CONTEST_ID");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (ListView) getView().findViewById(android.R.id.list);

        // The action bar title is set each time the activity is created for this fragment.
        getActivity().getActionBar().setTitle(R.string.leaderboard_title);
        getActivity().getActionBar().setDisplayShowTitleEnabled(true);
        emptyView = getView().findViewById(R.id.empty);
        ((TextView) emptyView.findViewById(R.id.title)).setText(R.string.contests_leaderboard_empty_title);
        ((TextView) emptyView.findViewById(R.id.title)).setTextColor(getResources().getColor(
                R.color.theme_light_game_score));
        TextView desc = (TextView) emptyView.findViewById(R.id.desc);
        desc.setText(R.string.contests_leaderboard_empty_desc);
        desc.setTextColor(getResources().getColor(R.color.theme_light_game_score));

        // Loader 21 reports to ContestListLoaderCallbacks, which gets this fragment.
        getLoaderManager().initLoader(21, null, new ContestListLoaderCallbacks(this));
        // Create the adapter (empty initially).
        adapter = new LeaderboardAdapter(getActivity(), NormalPagesEnum.Everyone.getName(), 
                new ArrayList<ContestLeaderboard>());
        // The adapter starts with an empty list and is filled later through setRows.
        listView.setAdapter(adapter);
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        // List taps go to ContestListItemClickListener with this fragment.
        listView.setOnItemClickListener(new ContestListItemClickListener(this));
    }

    /** Updates the list contents. */
    public void setRows(List<ContestLeaderboard> leaderboard) {
        // Calls are ignored when the rows are null or before onActivityCreated has made the
        // adapter and progress bar.
        if (leaderboard != null && adapter != null && progressBar != null) {
            // Reference comparison: handing back the same list object skips setEntries.
            if (adapter.getEntries() != leaderboard) {
                adapter.setEntries(leaderboard);
            }

            progressBar.setVisibility(View.GONE);
            // The Handler uses the calling thread's looper, so setRows must be called on a thread
            // that has one; the reload runs 300 ms later.
            new Handler().postDelayed(new ContestListReloadRunnable(this), 300);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leaderboard_list;
    }
}
