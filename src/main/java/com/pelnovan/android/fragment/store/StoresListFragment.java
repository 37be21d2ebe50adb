/*
 * Lists stores and routes row taps through StoreItemClickListener. The list may arrive before the
 * views exist: newInstance passes it to onStoresLoaded, which only keeps it while the adapter is
 * null. onActivityCreated then builds the adapter and replays the kept list.
 */
package com.pelnovan.android.fragment.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.pelnovan.android.activity.store.StoresCallback;
import com.pelnovan.android.adapter.f.StoreListAdapter;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class StoresListFragment extends SwipeRefreshFragment implements StoresCallback {

    private ListView listView;

    /**
     * Package-visible so StoreItemClickListener can look up the tapped store; null until setupList
     * runs.
     */
    StoreListAdapter adapter;

    private ArrayList<Store> stores;

    /**
     * The adapter does not exist yet, so the list is only kept in the field. It is not put into
     * the arguments, so it lives only on this instance.
     */
    public static StoresListFragment newInstance(ArrayList<Store> stores) {
        StoresListFragment fragment = new StoresListFragment();
        fragment.onStoresLoaded(stores);
        return fragment;
    }

    public static StoresListFragment newEmptyInstance() {
        // Passes an empty list rather than null, so the adapter later receives a list with no
        // stores.
        return newInstance(new ArrayList<Store>());
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        View view = getView();
        setupList(view);
        onStoresLoaded(stores);
    }

    private void setupList(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new StoreListAdapter(getActivity(), null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StoreItemClickListener(this));
        // On tablets the rows are separated by a bright divider as tall as min_bar_height.
        if (isTablet()) {
            listView.setDividerHeight(getResources().getDimensionPixelSize(
                    R.dimen.min_bar_height));
            listView.setDivider(getResources().getDrawable(
                    android.R.drawable.divider_horizontal_bright));
        }
    }

    @Override
    public void onStoresLoaded(ArrayList<Store> objects) {
        // The list is kept even when the adapter exists, so a recreated view replays the latest
        // list from onActivityCreated.
        this.stores = objects;
        if (adapter != null)
            adapter.setStores(this.stores);
    }

    @Override
    protected int getSwipeableChildId() {
    	return R.id.listView;
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stores_list;
    }
    
    @Override
    public void onDestroyView() {
    	listView.setBackground(null);
    	super.onDestroyView();
    }
}
