/*
 * Lets the user pick a favorite from the classifications allowed as favorites, in a plain ListView
 * or a sticky-header list, whichever the layout holds. selectedTeamId starts from the "ARG_TEAM"
 * argument. Each tap updates it, refreshes the adapter's selection, saves adapter state into the
 * arguments and plays a sound. An analytics transaction opened here is marked done once a keyed
 * adapter reports a non-empty key, and is flushed in onDestroy. The host must implement
 * RegistrationMessageView.
 */
package com.pelnovan.android.fragment.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.pelnovan.android.adapter.Keyed;
import com.pelnovan.android.adapter.SelectionCallbacks;
import com.pelnovan.android.adapter.TeamSelectAdapter;
import com.pelnovan.android.database.Classification;
import com.pelnovan.android.registration.RegistrationMessageView;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.walkingdead.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TeamFragment extends OnboardingFragment {

    RegistrationMessageView registrationListener;
    BaseAdapter adapter = null;
    String selectedTeamId;

    public static TeamFragment newInstance(String teamId) {
        TeamFragment fragment = new TeamFragment();
        Bundle args = new Bundle();
        args.putString("ARG_TEAM", teamId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The standalone flag only removes the body's top margin in onViewCreated.
     */
    public static TeamFragment newInstance(String teamId, boolean standalone) {
        TeamFragment fragment = newInstance(teamId);
        fragment.getArguments().putBoolean("ARG_STANDALONE", standalone);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        if (activity instanceof RegistrationMessageView) {
            registrationListener = (RegistrationMessageView) activity;
        } else {
            throw new RuntimeException(activity.getClass().getSimpleName() + " must implement OnTeamSelectedCallback");
        }
    }

    @Override
    public void onViewCreated(final View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        AnalyticsTracker.startTransaction(getString(R.string.favorite_team_title), null);
        selectedTeamId = getArguments().getString("ARG_TEAM", null);

        // 24 dp converted to pixels: at density 2.0 this is 48 px.
        float topMargin = getResources().getDisplayMetrics().density * 24f;
        // A missing flag defaults to false, which keeps the 24 dp margin.
        boolean standalone = getArguments() != null && getArguments().getBoolean("ARG_STANDALONE", false);

        View body = v.findViewById(R.id.body);

        ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) body.getLayoutParams());
        params.topMargin = standalone == false ? (int) topMargin : 0;
        body.requestLayout();

        // The click handler casts this adapter to SelectionCallbacks, and the sticky-list branch
        // casts it to StickyListHeadersAdapter, so it must be both.
        adapter = new TeamSelectAdapter(v.getContext(), Classification.getAllClassificationsThatAreAllowedToBeFavorites(true), selectedTeamId);
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection is pushed to the adapter and redrawn before saveState, so the
                // saved state follows setSelectedId.
                selectedTeamId = ((SelectionCallbacks) adapter).getTeamIdAt(position);
                ((SelectionCallbacks) adapter).setSelectedId(selectedTeamId);
                adapter.notifyDataSetChanged();

                ((SelectionCallbacks) adapter).saveState(getArguments());
                // The transaction is marked done only when the adapter is Keyed and its key is
                // non-null and non-empty.
                if (adapter instanceof Keyed) {
                    String key = ((Keyed) adapter).getKey();
                    if (key != null && !key.isEmpty()) {
                        AnalyticsTracker.markTransactionDone();
                    }
                }

                SoundPlayer.getInstance().playAsset("favorite-team-selected-16.mp3");
            }
        };

        View list = v.findViewById(android.R.id.list);
        // If the list view is neither type, no adapter or click listener is attached.
        if (list instanceof ListView) {
            ((ListView) list).setAdapter(adapter);
            ((ListView) list).setOnItemClickListener(itemClickListener);
        } else if (list instanceof StickyListHeadersListView) {
            ((StickyListHeadersListView) list).setAdapter((StickyListHeadersAdapter) adapter);
            ((StickyListHeadersListView) list).setOnItemClickListener(itemClickListener);
        }

        v.findViewById(R.id.search_container).setVisibility(View.GONE);

        // ChangeTeamClickListener and BackClickListener receive this fragment; hasTeamSelected and
        // getTeamId expose the current selection to them.
        v.findViewById(R.id.next).setOnClickListener(new ChangeTeamClickListener(this));

        v.findViewById(R.id.cancel).setOnClickListener(new BackClickListener(this));
    }

    @Override
    public void onDestroy() {
        AnalyticsTracker.flushTransaction();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_team;
    }

    /**
     * True only for a non-null, non-empty id.
     */
    public boolean hasTeamSelected() {
        return !TextUtils.isEmpty(selectedTeamId);
    }

    public String getTeamId() {
        return selectedTeamId;
    }
}
