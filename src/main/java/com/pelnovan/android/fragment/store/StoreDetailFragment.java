/*
 * Shows one store as an optional header image above a list of its products, where a tap on a row
 * becomes a buy action through ProductItemClickListener. The store and the header visibility can
 * arrive before the views exist, from newInstance, or later, from onStoresLoaded. setStore and
 * setHeaderVisible always record the value but touch views only after onActivityCreated has built
 * the adapter and found the header, and onActivityCreated then re-applies the recorded store. The
 * adapter and store fields are package-visible so the click listener can read them.
 */
package com.pelnovan.android.fragment.store;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.activity.store.StoresCallback;
import com.pelnovan.android.adapter.f.StorePacksAdapter;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.database.Store.StoreType;
import com.pelnovan.android.fragment.SwipeRefreshFragment;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

public class StoreDetailFragment extends SwipeRefreshFragment implements
        StoresCallback {

    private ListView listView;

    /**
     * Stays null until setupList runs; setStore checks it to tell whether the views exist yet.
     */
    StorePacksAdapter adapter;

    Store store;

    private ImageView headerImage;

    /**
     * Requested visibility, kept even while the header view is missing so that setStore can apply
     * it later.
     */
    private boolean headerVisible;
    
    /**
     * When true, a coins store hides the header whatever visibility was requested.
     */
    private boolean hideForCoins = false;

    /**
     * The hideHeader flag is inverted into headerVisible. At this point the views do not exist, so
     * both setters only record their values.
     */
    public static StoreDetailFragment newInstance(Store store, boolean hideHeader) {
        StoreDetailFragment fragment = new StoreDetailFragment();
        fragment.setStore(store);
        fragment.setHeaderVisible(!hideHeader);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        View view = getView();
        setupList(view);
        setupHeader(view);

        // Apply the store that may have been set before the views existed
        setStore(store);
    }

  
    private void setupList(View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        // Starts without data; setStore hands the store to the adapter.
        adapter = new StorePacksAdapter(getActivity(), null);
        listView.setOnItemClickListener(new ProductItemClickListener(this));
        listView.setAdapter(adapter);
    }

    private void setupHeader(View view) {
        headerImage = (ImageView) view.findViewById(R.id.image);
        headerImage.setImageResource(R.color.bg_empty_image_view);
        
    }
    
    public void setStore(Store store) {
        this.store = store;
        // Views not built yet: only the store is recorded, and onActivityCreated calls setStore
        // again.
        if (this.adapter == null || headerImage == null)
            return;
        // The header is reset to the placeholder first, so a previous store's image does not stay
        // visible while a new image loads or when the new store has none.
        headerImage.setImageResource(R.color.bg_empty_image_view);
        adapter.setStore(store);
        if (store == null)
            headerImage.setVisibility(View.GONE);
        else {
            setHeaderVisible(headerVisible);
            // A store's own header image comes first. Without one, a coins store gets a bundled
            // drawable and any other store keeps the placeholder colour.
            if (!TextUtils.isEmpty(store.getStoreHeaderImage())) {
                String url = UrlHelper
                        .storeImageUrl(store.getStoreHeaderImage());
                ImageLoader.getInstance().displayImage(url, headerImage);
            } else if (StoreType.COINS.equals(store.getStoreType())) {
                ImageLoader.getInstance().displayImage("drawable://2130837779", headerImage);
            }
        }
    }
    
    
    public void setHeaderVisible(boolean visible) {
        headerVisible = visible;
        // Nothing changes on screen until both the header and a store exist; setStore later calls
        // this again with the recorded flag.
        if (headerImage != null && store != null) {
            if (hideForCoins && StoreType.COINS.equals(store.getStoreType())) 
                headerImage.setVisibility(View.GONE);
            else if (!visible)
                headerImage.setVisibility(View.GONE);                
            else
                headerImage.setVisibility(View.VISIBLE);
        }
    }
    

    @Override
    protected int getSwipeableChildId() {
        return R.id.listView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store;
    }

    /**
     * The store is chosen in this order: the session's last store name, then the name of the store
     * already shown, then the first PRODUCT store, then the first item. For example, with no saved
     * name, no current store and the list [coins store A, product store B], B is chosen. The
     * chosen name is saved back to the session.
     */
    @Override
    public void onStoresLoaded(ArrayList<Store> objects) {
        // This local shadows the field, which still holds the previously shown store and serves as
        // the second fallback.
        Store store = null;
        if (objects == null || objects.size() == 0)
            setStore((Store) null);
        else {
            String lastName = UserSession.getInstance().getLastStoreName();
            
            if (!TextUtils.isEmpty(lastName))
                store = Store.getFirstStore(objects, lastName);
            if (this.store != null && store == null)
                store = Store.getFirstStore(objects, this.store.getName());
            if (store == null) {
                store = Store.getFirstStore(objects, StoreType.PRODUCT);
                if (store == null)
                    store = objects.get(0);
            }
            if (store != null)
                UserSession.getInstance().setLastStoreName(store.getName());
            this.setStore(store);
        }
    }

}
