/*
 * Reacts to page selection in StoresPagerFragment's pager. It shows the selected store's name in
 * the title and records PRODUCT stores as the session's last store. It also pushes the owner's
 * userVisible tooltip flag to that page's fragment when one is cached. It reads the owner's
 * package-visible pagerAdapter, title and userVisible fields.
 */
package com.pelnovan.android.fragment.store;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.pelnovan.android.database.Store;
import com.pelnovan.android.database.Store.StoreType;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.util.UserSession;

class StorePageChangeListener implements ViewPager.OnPageChangeListener {

    final StoresPagerFragment owner;

    StorePageChangeListener(StoresPagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position) {
        if (owner.pagerAdapter != null && owner.pagerAdapter.getStore(position) != null) {
            Store store = owner.pagerAdapter.getStore(position);
            owner.title.setText(store.getName());
            // Only product stores are recorded, so paging onto another type does not change which
            // store onResume restores.
            if (StoreType.PRODUCT.equals(store.getStoreType()))
                UserSession.getInstance().setLastStoreName(store.getName());
            
            // The page fragment may not be cached yet; in that case its tooltips are set only when
            // the owner's setUserVisible walks all child fragments.
            Fragment fragment = owner.pagerAdapter.getCachedFragment(position);
            if (fragment != null && fragment instanceof SwipeRefreshFragment)
            	((SwipeRefreshFragment)fragment).setToolTipsVisible(owner.userVisible);
        }
    }
    
    
}
