/*
 * Pages through stores with a title and a line indicator, one page per store as supplied by
 * StorePagerAdapter. Creation options travel in the arguments bundle and are read in
 * onActivityCreated. Store lists arrive through onStoresLoaded, and the pager gets only those
 * matching storeType. The selected store's name is shared through the session's last store name:
 * page changes and onActivityCreated write it, onPause copies it into the arguments, and onResume
 * reads it back and selects that page. The tooltip flag userVisible is pushed to child
 * SwipeRefreshFragments here and by StorePageChangeListener.
 */
package com.pelnovan.android.fragment.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnovan.android.activity.store.StoresCallback;
import com.pelnovan.android.adapter.f.StorePagerAdapter;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.database.Store.StoreType;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.fragment.ToolTipFragment;
import com.pelnovan.android.ui.indicator.LinePageIndicator;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class StoresPagerFragment extends ToolTipFragment implements StoresCallback {

    /**
     * Package-visible for StorePageChangeListener; null until setupViews runs, which makes
     * onStoresLoaded skip the view updates.
     */
    StorePagerAdapter pagerAdapter;

    private LinePageIndicator indicator;

    private ViewPager viewPager;

    /**
     * Name of the store to select; taken from the arguments at creation and from the session on
     * resume.
     */
    private String startName;

    /**
     * Filter passed to Store.filterStoreByType whenever stores arrive; stays null when no type was
     * given.
     */
    private Store.StoreType storeType;

    /**
     * The unfiltered list, kept so that a type change or a resume can filter it again.
     */
    private ArrayList<Store> stores;
    
    TextView title;
    
    private boolean hideHeader;
    
    /**
     * Last tooltip visibility requested by the parent; StorePageChangeListener reads it on each
     * page change.
     */
    boolean userVisible;
    
    public static StoresPagerFragment newInstance(boolean hideHeader) {
        return newInstance(null, null, null, hideHeader);
    }

    /**
     * Only a non-empty list, a non-null type and a non-null name are stored. A missing key leaves
     * the matching field at its default in onActivityCreated. HIDE_HEADER is always written.
     */
    public static StoresPagerFragment newInstance(ArrayList<Store> stores, StoreType type, String startName, boolean hideHeader) {
        StoresPagerFragment fragment = new StoresPagerFragment();
        Bundle args = new Bundle();
        if (stores != null && stores.size() > 0)
            args.putSerializable("STORES_LIST", stores);
        if (type != null)
            args.putSerializable("STORE_TYPE", type);
        if (startName != null)
            args.putString("STORE_START_NAME", startName);
        args.putBoolean("HIDE_HEADER", hideHeader);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        View view = getView();
        Bundle args = getArguments();
        // Reset before reading the arguments, so a bundle without HIDE_HEADER means the header is
        // shown.
        hideHeader = false;
        if (args != null) {
            if (args.containsKey("STORES_LIST"))
                this.stores = (ArrayList<Store>) args.getSerializable("STORES_LIST");
            if (args.containsKey("STORE_TYPE"))
                this.storeType = (StoreType) args.getSerializable("STORE_TYPE");
            if (args.containsKey("STORE_START_NAME"))
                this.startName = args.getString("STORE_START_NAME");
            if (args.containsKey("HIDE_HEADER"))
            	hideHeader = args.getBoolean("HIDE_HEADER");
        }
        setupViews(view);
               
        // Writes the start name to the session, even when it is null. onResume, which follows
        // onActivityCreated, reads it back to pick the page.
        UserSession.getInstance().setLastStoreName(startName);        
    }
    
    
    private void setupViews(View view) {
        title = (TextView) view.findViewById(R.id.store_title);
        indicator = (LinePageIndicator) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        // Pages are created by the child fragment manager, and the adapter starts without stores
        // until onStoresLoaded supplies them.
        pagerAdapter = new StorePagerAdapter(getChildFragmentManager(), null, hideHeader);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new StorePageChangeListener(this));
    }

    @Override
    public void onStoresLoaded(ArrayList<Store> objects) {
    	this.stores = objects;
        if (pagerAdapter != null) {
            // The adapter receives the filtered list while the field keeps every store.
            this.pagerAdapter.setStores(Store.filterStoreByType(objects, storeType));
            if (objects == null || objects.size() <= 1)
                indicator.setVisibility(View.GONE);
            else
                indicator.setVisibility(View.VISIBLE);            
            indicator.postInvalidate();
            // Re-syncs the indicator with the pager's current position after the page list has
            // changed.
            indicator.setCurrentItem(viewPager.getCurrentItem());
            // This last check decides the outcome: the indicator shows only on phones with at
            // least two filtered pages. For example, three stores of which one matches storeType
            // give one page and a hidden indicator.
            if (pagerAdapter.getCount() <= 1 || isTablet())
                indicator.setVisibility(View.GONE);
            else
                indicator.setVisibility(View.VISIBLE);            
        }
    }

    /**
     * Compares case-insensitively against the adapter's filtered stores. It returns false for an
     * empty name or before the views exist.
     */
    public boolean hasStore(String storeName) {
        if (TextUtils.isEmpty(storeName) || pagerAdapter == null || viewPager == null)
            return false;
        ArrayList<Store> objects = pagerAdapter.getStores();
        if (objects == null)
            return false;
        for (Store store: objects)
            if (storeName.equalsIgnoreCase(store.getName()))
                return true;
        return false;
    }
    
    /**
     * The name is kept even when no page matches; the pager moves only when the filtered list
     * holds a store with that name.
     */
    public void selectStore(String startName) {
        this.startName = startName;
        if (!TextUtils.isEmpty(this.startName) && hasStore(startName)) {
            int index = pagerAdapter.indexOfStore(this.startName);
            viewPager.setCurrentItem(index);
        }        
    }

    /**
     * Filters the kept unfiltered list again at once. Before the views exist, onStoresLoaded only
     * records the list.
     */
    public void setStoreType(StoreType storeType) {
        this.storeType = storeType;
        this.onStoresLoaded(stores);
    }

  
    public StoreType getStoreType() {
        return storeType;
    }

    /**
     * Returns null until setupViews has run; after that it asks the adapter for the store at the
     * current page.
     */
    public Store getCurrentStore() {
        if (viewPager == null || pagerAdapter == null)
            return null;
        int position = viewPager.getCurrentItem();
        return pagerAdapter.getStore(position);
    }
    
    
    /**
     * The flag is stored before the early return, so page changes and onResume can apply it to
     * pages created later.
     */
    public void setUserVisible(boolean userVisible) {
    	this.userVisible = userVisible;
        if (pagerAdapter == null || getChildFragmentManager() == null
        		|| getChildFragmentManager().getFragments() == null)
        	return;
        for (Fragment fragment: getChildFragmentManager().getFragments())
        	if (fragment instanceof SwipeRefreshFragment)
        		((SwipeRefreshFragment)fragment).setToolTipsVisible(userVisible);
    }
    
    @Override
    public void onPause() {        
        // Both newInstance methods always set arguments, so the session's last store name is saved
        // into them before pausing.
        this.getArguments().putString("STORE_START_NAME", UserSession.getInstance().getLastStoreName());
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.setUserVisible(userVisible);
        // The session's name takes precedence over the one from the arguments. The stores are
        // re-applied before selectStore because the index lookup needs them in the adapter.
        startName = UserSession.getInstance().getLastStoreName();
        this.onStoresLoaded(stores);
        this.selectStore(startName);
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stores_viewpager;
    }

}
