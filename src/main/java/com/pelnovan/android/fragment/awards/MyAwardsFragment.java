/*
 * Shows the fan's awards in a grid. The fan name comes from the arguments, a loader fetches the
 * award list, and the result is sorted so awards with no opened value come first and those marked
 * "yes" come after the others. onActivityCreated must run before the loader callbacks, because it
 * creates the adapter, grid and progress bar that those callbacks use. Tapping a cell passes three
 * things to the hosting activity's selection dialog: the comma-joined ids of every loaded award,
 * the tapped position, and a marker that sets the matching adapter item to opened.
 */
package com.pelnovan.android.fragment.awards;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.pelnovan.android.activity.awards.AwardsActivity;
import com.pelnovan.android.adapter.awards.AwardImageAdapter;
import com.pelnovan.android.database.Award;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.loader.awards.MyAwardsLoader;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyAwardsFragment extends ToolTipFragment implements LoaderManager.LoaderCallbacks<List<Award>>,
        AdapterView.OnItemClickListener {
    public static final String TAG = MyAwardsFragment.class.getSimpleName();

    /**
     * Package-visible so AwardOpenedMarker can find an award by id and mark it opened in place.
     */
    AwardImageAdapter adapter;
    private GridView gridView;
    private ProgressBar progressBar;
    private String fanName;
    /**
     * Copy of the last loaded, sorted list; its order matches the grid positions handed to the
     * selection dialog.
     */
    private ArrayList<Award> awards;

    /**
     * The fan name travels in the arguments bundle under "fan_name_arg", so it is still there when
     * the fragment is re-created.
     */
    public static MyAwardsFragment newInstance(String fanName) {
        MyAwardsFragment fragment = new MyAwardsFragment();
        Bundle args = new Bundle();
        args.putString("fan_name_arg", fanName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_awards;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Get the fan name argument
        fanName = getArguments().getString("fan_name_arg", "");

        // Get the progress bar
        progressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
        // Stays visible until onLoadFinished receives a non-null list.
        progressBar.setVisibility(View.VISIBLE);

        // Get the gridview
        gridView = (GridView) getView().findViewById(R.id.gridview);
        gridView.setOnItemClickListener(this);
        // Starts with an empty list that onLoadFinished later fills.
        adapter = new AwardImageAdapter(getActivity(), new ArrayList<Award>());
        // Assign the adapter
        gridView.setAdapter(adapter);

        // Initialize loader
        getLoaderManager().initLoader(5, null, this);

    }

    @Override
    public Loader<List<Award>> onCreateLoader(int loaderId, Bundle args) {
        // Reads fanName, which onActivityCreated sets before it calls initLoader.
        return new MyAwardsLoader(getActivity(), fanName);
    }

    @Override
    public void onLoadFinished(Loader<List<Award>> loaderId, List<Award> result) {
        // A null result leaves the progress bar showing and the grid unchanged.
        if (result != null) {
            Collections.sort(result, new AwardOpenedComparator(this));
            // Notification is turned off during clear so the grid isn't redrawn empty; turning it
            // back on before addAll lets the add trigger the refresh.
            adapter.setNotifyOnChange(false);
            adapter.clear();
            adapter.setNotifyOnChange(true);
            adapter.addAll(result);
            // Kept separately because onItemClick reads the ids and the tapped award from this
            // list, not from the adapter.
            awards = new ArrayList<Award>(result);
            gridView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Award>> loaderId) {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((AwardsActivity) getActivity()).showSelectionDialog(buildIdList(awards), position,
                new AwardOpenedMarker(this));
        // The tapped position indexes the same sorted order the grid shows.
        AnalyticsTracker.trackAwardsViewed(awards.get(position), true);
    }

    /**
     * Joins ids with commas and no trailing separator, so ids a, b, c give "a,b,c"; an empty list
     * gives an empty string.
     */
    private String buildIdList(ArrayList<Award> awards) {
        String result = "";
        for (Award a: awards) {
            if (result.length() > 0) {
                result += ",";
            }
            result += a.getAwardId();
        }
        return result;
    }
}
