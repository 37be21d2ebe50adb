/*
 * Shows one list of matches, either for a MatchPeriod or for a fixed comma-separated list of match
 * ids, depending on which factory built its arguments. onActivityCreated reads those arguments,
 * sets the empty-state text, attaches the MatchAdapter and starts the loader, whose callbacks pass
 * the results to the adapter. A one-second Timer posts adapter refreshes to the UI thread while
 * the fragment lives, and league and search filters from the pager go straight to the adapter. On
 * each resume the host activity is asked to refresh matches.
 */
package com.pelnovan.android.fragment.gamecenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnovan.android.activity.matches.GameCenterHost;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.loader.MatchLoader;
import com.pelnovan.android.loader.MatchLoader.MatchPeriod;
import com.pelnovan.walkingdead.R;

import java.util.Timer;

/**
 * Collects matches according to a given period and displays a list of them.
 */
public class MatchListFragment extends SwipeRefreshFragment {

    /**
     * Holds the same key string as MatchPagerFragment.MATCH_IDS_KEY.
     */
    public static String MATCH_IDS_KEY = "MATCH_IDS_EXTRA";

    /**
     * Empty means period mode; otherwise these are the comma-separated ids to load.
     */
    String matchIds = "";
    GameCenterHost host;
    private Timer refreshTimer;
    MatchLoader.MatchPeriod period;
    /**
     * Built with this fragment so rows can be bound with its activity and host.
     */
    MatchAdapter adapter = new MatchAdapter(this);

    public static MatchListFragment newInstance(MatchPeriod p) {
        MatchListFragment fragment = new MatchListFragment();
        Bundle args = new Bundle();
        // The period is stored as its ordinal and turned back into the enum in onActivityCreated.
        args.putInt(MatchPagerFragment.CURRENT_PERIOD_KEY, p.ordinal());
        fragment.setArguments(args);
        return fragment;
    }

    public static MatchListFragment newInstance(String matchIds) {
        MatchListFragment fragment = new MatchListFragment();
        Bundle args = new Bundle();
        args.putString(MATCH_IDS_KEY, matchIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement GameCenterHost, or this cast throws ClassCastException.
        this.host = (GameCenterHost) activity;
    }

    @Override
    protected int getSwipeableChildId() {
        return R.id.listView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View layout = getView();
        // With no ids argument this is "", which selects period mode.
        matchIds = getArguments().getString(MATCH_IDS_KEY, "");
        if (matchIds.length() == 0) {
            // period is set only in period mode, and the loader callbacks read it only in that
            // mode.
            period = MatchPeriod.values()[getArguments().getInt(MatchPagerFragment.CURRENT_PERIOD_KEY)];
        }
        ListView listView = (ListView) layout.findViewById(R.id.listView);
        ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.progressBar);
        View emptyView = layout.findViewById(R.id.empty);
        TextView title = (TextView) emptyView.findViewById(R.id.title);
        title.setText(R.string.game_center_empty_title);
        TextView desc = (TextView) emptyView.findViewById(R.id.desc);
        // In id mode the description is hidden and only the title shows.
        if (matchIds.length() == 0) {
            switch (period) {
            case UPCOMING:
                desc.setText(R.string.game_center_upcoming_empty_desc);
                break;
            case IN_PROGRESS:
                desc.setText(R.string.game_center_in_progress_empty_desc);
                break;
            case COMPLETE:
                desc.setText(R.string.game_center_complete_empty_desc);
                break;
            }
        } else {
            desc.setVisibility(View.GONE);
        }
        listView.setDivider(getResources().getDrawable(R.drawable.divider_w10_1));
        listView.setAdapter(adapter);
        getLoaderManager().initLoader(14, null, new MatchLoaderCallbacks(this, progressBar, emptyView));
        // redraw the list every second
        if (refreshTimer != null) {
            // Cancelling first means a repeated call doesn't leave two timers running.
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();
        // The first tick comes after one second and then every second; RefreshTimerTask skips
        // ticks while no activity is attached.
        refreshTimer.schedule(new RefreshTimerTask(this), 1000, 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        host.refreshMatches();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_list;
    }

    public void setLeagueFilter(String leagueId) {
        adapter.setLeagueFilter(leagueId);
    }
    
    public void setSearchFilter(final String search) {
        adapter.applySearch(search);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer so no further ticks are scheduled after the fragment is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }
}
