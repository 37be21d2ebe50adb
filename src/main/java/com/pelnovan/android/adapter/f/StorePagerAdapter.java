package com.pelnovan.android.adapter.f;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.pelnovan.android.adapter.CachedFragmentPagerAdapter;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.fragment.store.StoreDetailFragment;

import java.util.ArrayList;

/**
 * adapter for store detail view pagers
 */
public class StorePagerAdapter extends CachedFragmentPagerAdapter {

    private ArrayList<Store> stores;

    private boolean iconMode;

    /**
     * constructor
     * 
     * @param fm
     *            FragmentManager
     * @param stores
     *            stores in the adapter
     * @param iconMode
     *            whether the layout should have icon
     */
    public StorePagerAdapter(FragmentManager fm, ArrayList<Store> stores, boolean iconMode) {
        super(fm);
        this.stores = stores;
        if (this.stores == null) {
            this.stores = new ArrayList<Store>();
        }

        this.iconMode = iconMode;
    }

    /**
     * set the stores for the adapter
     * 
     * @param stores
     *            stores for the adapter
     */
    public void setStores(ArrayList<Store> stores) {
        this.stores = stores;
        if (this.stores == null) {
            this.stores = new ArrayList<Store>();
        }
        // Notifies the pager of the new data, with the same null-to-empty rule as the constructor.
        notifyDataSetChanged();
    }

    @Override
    public Fragment createFragment(int position) {
        return StoreDetailFragment.newInstance(getStore(position), iconMode);
    }

    @Override
    public void restoreFragment(int index, Fragment cachedFragment) { 
        // Cached fragments get the current store at their index so reused pages show fresh data.
        if (cachedFragment != null 
                && cachedFragment instanceof StoreDetailFragment 
                && getStore(index) != null) {            
            ((StoreDetailFragment) cachedFragment).setStore(stores.get(index));  
        }
    }

    @Override
    public int getCount() {
        // With no stores, one page is still reported; getStore returns null for it, so that
        // fragment gets a null store.
        return stores == null || stores.size() == 0 ? 1 : stores.size();
    }

    /**
     * Returns the instance of Store provided by the index position, or null when the index is out of range.
     * 
     * @param index
     *            the current index of the store in the view pager
     * @return the instance of Store based on the index provided
     */
    public Store getStore(int index) {
        // Guards index 0 when the list is empty, as getCount still reports one page.
        if (stores == null || stores.size() <= index || index < 0) {
            return null;
        }

        return stores.get(index);
    }

    /**
     * Returns the index of the store whose name matches the given name, ignoring case; 0 when none matches.
     * 
     * @param internalName
     *            the name of the store
     * @return the index of the matching store
     */
    public int indexOfStore(String internalName) {
        // Empty names and names with no match both return 0, the first page.
        if (!TextUtils.isEmpty(internalName)) {
            if (getCount() > 0) {
                for (int i = 0; i < getCount(); i++) {
                    Store store = getStore(i);
                    if (store != null && !TextUtils.isEmpty(store.getName())
                            && internalName.equalsIgnoreCase(store.getName())) {
                        return i;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Returns the stores currently loaded in this adapter.
     * 
     * @return the stores currently loaded in this adapter.
     */
    public ArrayList<Store> getStores() {
        return stores;
    }
}
