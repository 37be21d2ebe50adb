/*
 * Shows one named leaderboard as a list with a header row. onAttach reads the name from the
 * arguments, keeps the host activity as the source of the category, and starts the load.
 * LeaderboardLoaderCallbacks then fills the adapter created in onActivityCreated and calls
 * hideProgress. That hides the spinner and, a moment later, the tooltips.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnovan.android.adapter.LeaderboardAdapter;
import com.pelnovan.android.database.LeaderboardRow;
import com.pelnovan.android.database.LeaderboardRow.NormalPagesEnum;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class LeaderboardFragment extends SwipeRefreshFragment {

    ListView listView;
    LeaderboardAdapter adapter;
    String leaderboardName;
    /**
     * The host activity, cast in onAttach, so attaching throws ClassCastException unless the host
     * implements LeaderboardListener; LeaderboardLoaderCallbacks asks it for the category.
     */
    LeaderboardListener listener2;
    private ProgressBar progressBar;

    /**
     * Use this factory method to create a new instance of this fragment using
     * the provided parameters.
     *
     * @return A new instance of fragment LeaderboardFragment.
     */
    public static LeaderboardFragment newInstance(String name) {
        LeaderboardFragment fragment = new LeaderboardFragment();
        Bundle args = new Bundle();
        args.putString("KEY_LEADERBOARD_NAME", name);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Layout for this fragment
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_leaderboard_list;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        listView = (ListView) getView().findViewById(android.R.id.list);

        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_leaderboard_header, null);
        ((TextView) headerView.findViewById(android.R.id.text1)).setText(NormalPagesEnum.getLocalizedName(getActivity(), leaderboardName));
        // Added before setAdapter and as not selectable; LeaderboardItemClickListener subtracts
        // the header count from click positions to get the row index.
        listView.addHeaderView(headerView, null, false);

        // Create an empty adapter we will use to display the loaded data.
        adapter = new LeaderboardAdapter(getActivity(), new ArrayList<LeaderboardRow>());
        listView.setAdapter(adapter);

        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);

        listView.setOnItemClickListener(new LeaderboardItemClickListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle args = getArguments();
        leaderboardName = args.getString("KEY_LEADERBOARD_NAME");

        this.listener2 = (LeaderboardListener) activity;

        // The load starts here, before onActivityCreated has created the adapter and progress bar,
        // which is why hideProgress checks both for null.
        loadLeaderboard();
    }

    @Override
    protected int getSwipeableChildId() {
        return android.R.id.list;
    }

    public void loadLeaderboard() {
        // restartLoader drops any loader already registered under this id and starts a fresh one,
        // so each call reloads the list.
        getLoaderManager().restartLoader(8, null, new LeaderboardLoaderCallbacks(this));
    }

    public void hideProgress() {
        if (adapter != null && progressBar != null) {
            progressBar.setVisibility(View.GONE);
            // Tooltips are turned off 300 ms after the spinner is hidden; nothing happens if the
            // views have not been created yet.
            new Handler().postDelayed(new LeaderboardHideTask(this), 300);
        }
    }
}
