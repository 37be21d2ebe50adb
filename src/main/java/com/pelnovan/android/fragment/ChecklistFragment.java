/*
 * Displays players loaded by AwardsLoader in a list and hands item clicks to
 * ChecklistItemClickListener. newInstance stores the player-id string and a bottom-border flag in
 * the arguments. onActivityCreated reads them back, shows only the progress bar, and starts loader
 * 3. When the data arrives, onLoadFinished builds the adapter, shows the list and hides the
 * progress bar. playerIds must be read before initLoader, because onCreateLoader passes it to the
 * loader.
 */
package com.pelnovan.android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pelnovan.android.activity.cards.CardSelection;
import com.pelnovan.android.adapter.ChecklistPlayerAdapter;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.loader.AwardsLoader;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses AwardsLoader to display a list of players.
 */
public class ChecklistFragment extends ToolTipFragment implements
        LoaderManager.LoaderCallbacks<List<Player>>{

    private ListView listView;
    private ProgressBar progressBar;

    /**
     * Package-private so that ChecklistItemClickListener can read the player ids of the current
     * rows; it stays null until the first non-null load result.
     */
    ChecklistPlayerAdapter adapter;
    private String playerIds;
    private boolean showBottomBorder;

    /**
     * @param playerIds string of player IDs
     * @return ChecklistFragment newly instantiated ChecklistFragment
     */
    public static ChecklistFragment newInstance(String playerIds, boolean showBottomBorder) {
        // Values go into the arguments bundle rather than fields, so the framework restores them
        // when it re-creates the fragment.
        ChecklistFragment activityChecklist = new ChecklistFragment();
        Bundle args = new Bundle();
        args.putString("LIST_OF_PLAYER_IDS", playerIds);
        args.putBoolean("SHOW_BOTTOM_BORDER", showBottomBorder);
        activityChecklist.setArguments(args);
        return activityChecklist;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must come before initLoader, because onCreateLoader reads playerIds when the loader is
        // first created.
        this.playerIds = getArguments().getString("LIST_OF_PLAYER_IDS");
        this.showBottomBorder = getArguments().getBoolean("SHOW_BOTTOM_BORDER");

        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        listView = (ListView) getView().findViewById(android.R.id.list);
        // The list stays hidden until onLoadFinished has real data to show.
        listView.setVisibility(View.GONE);

        // Loader id 3 identifies this loader within this fragment's LoaderManager; an existing
        // loader with that id is reused rather than recreated.
        getLoaderManager().initLoader(3,
                null /* bundle */, this /* LoaderManager.LoaderCallbacks<List<Player>> */);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checklist;
    }

    @Override
    public Loader<List<Player>> onCreateLoader(int id, Bundle args) {
        return new AwardsLoader(getActivity(), playerIds);
    }

    @Override
    public void onLoadFinished(Loader<List<Player>> listLoader, List<Player> list) {
        // A null result leaves the progress bar showing and the list hidden.
        if (list != null) {
            // The host activity must implement CardSelection or this cast throws. The list is
            // copied, so the adapter owns its own ArrayList.
            adapter = new ChecklistPlayerAdapter(getActivity(), (CardSelection) getActivity(), new ArrayList<>(list), showBottomBorder, false);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);

            // The listener is set on each load, so it sees the adapter built just above.
            listView.setOnItemClickListener(new ChecklistItemClickListener(this));
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Player>> listLoader) {
        // nothing to do
    }


}
