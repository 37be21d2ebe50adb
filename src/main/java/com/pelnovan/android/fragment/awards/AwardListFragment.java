/*
 * Lists every award from AwardsLoader in a sticky-header list and puts two derived sections in
 * front of it. The "Closest" section holds copies of awards whose owned share of their player list
 * is above 75% but below 100%, with the highest share first. The latest section holds copies of
 * the six awards with the largest available value. The fan_closest_arg flag decides which section
 * comes first. Tapping an award opens its checklist in AwardsActivity when it has player ids, and
 * setup also marks the awards as viewed on the background executor.
 */
package com.pelnovan.android.fragment.awards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.android.adapter.awards.AwardsListAdapter;
import com.pelnovan.android.database.Award;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.loader.awards.AwardsLoader;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AwardListFragment extends ToolTipFragment implements LoaderManager.LoaderCallbacks<List<Award>>, AdapterView.OnItemClickListener, FanNameProvider {
    public static final String TAG = MyAwardsFragment.class.getSimpleName();

    private StickyListHeadersListView listView;
    private AwardsListAdapter adapter;
    ProgressBar progressBar;

    public static AwardListFragment newInstance(String restrictedPlayerId) {
        AwardListFragment fragment = new AwardListFragment();
        Bundle args = new Bundle();
        args.putString("fan_name_arg", restrictedPlayerId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds fan_closest_arg to the bundle created by the single-argument factory; without the flag
     * the latest section comes first.
     */
    public static AwardListFragment newInstance(String restrictedPlayerId, boolean showClosest) {
        AwardListFragment fragment = AwardListFragment.newInstance(restrictedPlayerId);
        fragment.getArguments().putBoolean("fan_closest_arg", showClosest);
        return fragment;
    }


    public AwardListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_awards;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list stays hidden and the spinner shown until the loader delivers a non-empty
        // result.
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        listView = (StickyListHeadersListView) getView().findViewById(android.R.id.list);
        listView.setOnItemClickListener(this);
        listView.setVisibility(View.GONE);

        //Create our Loader
        getLoaderManager().initLoader(5, null, this);

        // Mark the awards as viewed
        BackgroundExecutor.execute(new AwardsViewedRunnable(this));
    }


    @Override
    public Loader<List<Award>> onCreateLoader(int i, Bundle bundle) {
        // Hands this fragment to AwardsLoader along with the activity.
        return new AwardsLoader(getActivity(), this);
    }

    @Override
    public void onLoadFinished(Loader<List<Award>> listLoader, List<Award> list) {
        // A null or empty result changes nothing, so the spinner keeps running.
        if(list != null && list.size() > 0) {
            List<Award> closestList = buildClosestAwards(list);
            List<Award> latestList = buildLatestAwards(list);
            // Copies into a new ArrayList so the sections are inserted without changing the list
            // the loader delivered.
            list = new ArrayList<>(list);
            // Each addAll at index 0 lands in front of what is already there, so the block added
            // last comes first: with the flag the order is closest, latest, all; without it,
            // latest, closest, all.
            if(getArguments().getBoolean("fan_closest_arg", false)) {
                list.addAll(0, latestList);
                list.addAll(0, closestList);
            } else {
                list.addAll(0, closestList);
                list.addAll(0, latestList);
            }

            adapter = new AwardsListAdapter(getActivity(), list);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    private List<Award> buildClosestAwards(List<Award> allAwards) {
        List<Award> closestAwards = new ArrayList<>();

        for (Award award: allAwards) {
            // Splitting trims spaces around commas; an empty string gives a single empty entry,
            // which the check below treats as no player list, so the fraction stays 0.
            List<String> playerIds = Arrays.asList(award.getPlayerIds().split("\\s*,\\s*"));
            float fraction = 0;
            if(playerIds.size() > 0 && !TextUtils.isEmpty(playerIds.get(0))) {
                fraction = (float) award.getNumPlayersOwned() / playerIds.size();
            }

            // Strict bounds: 4 of 5 owned (0.8) is included, while 3 of 4 (0.75) and 5 of 5 (1.0)
            // are not.
            if(fraction > .75f && fraction < 1) {
                Award closestAward = Award.copy(award);
                closestAward.setAwardKind("Closest");
                closestAward.setAwardComplete(fraction);
                closestAwards.add(closestAward);
            }

        }
        // Highest completion first, using the fraction stored on each copy.
        Collections.sort(closestAwards, new CompletionComparator(this));

        return closestAwards;
    }

    private List<Award> buildLatestAwards(List<Award> allAwards) {
        // Sorts a copy so the order of the loaded list is kept for the full list below the
        // sections.
        List<Award> allAwardsCopy = new ArrayList<>(allAwards);
        Collections.sort(allAwardsCopy, new AvailableComparator(this));
        List<Award> latestAwards = new ArrayList<>();

        List<Award> firstSix;
        if (!allAwardsCopy.isEmpty()) {
            // Takes at most six, so a list of four yields four; the entries come from a view on
            // the sorted copy and each is copied again below.
            firstSix = allAwardsCopy.subList(0, Math.min(allAwardsCopy.size(), 6));
        } else {
            firstSix = new ArrayList<>();
        }

        for (Award award: firstSix) {
            Award latestAward = Award.copy(award);
            // The section title comes from a string resource, unlike the literal "Closest".
            latestAward.setAwardKind(getString(R.string.award_kind_latest));
            latestAwards.add(latestAward);
        }

        return latestAwards;
    }

    @Override
    public void onLoaderReset(Loader<List<Award>> listLoader) {}

    @Override
    public void onItemClick(AdapterView<?> parent, View adapterView, int i, long l) {
        // The position counts the prepended section rows, so the adapter resolves it.
        Award award = adapter.getAward(i);
        // Don't attempt to show the modal if the award has no checklist
        List<String> playerIds = Arrays.asList(award.getPlayerIds().split("\\s*,\\s*"));
        // Same empty-list check as buildClosestAwards: a blank player list opens nothing.
        if(playerIds.size() > 0 && !TextUtils.isEmpty(playerIds.get(0))) {
            ((AwardsActivity)getActivity()).openChecklist(award.getPlayerIds());
        }
        // Logged for every click, whether or not a checklist was opened.
        AnalyticsTracker.trackAwardsViewed(award, false);
    }

    @Override
    public String getFanName() {
        AwardsActivity activity = (AwardsActivity) getActivity();
        if (activity == null) {
            // Returns an empty string while the fragment is detached from its activity.
            return "";
        }
        return activity.getRestrictedPlayerId();
    }
}
