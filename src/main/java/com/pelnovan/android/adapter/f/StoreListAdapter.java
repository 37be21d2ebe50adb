/*
 * Backs the store list: each row shows a store's image and, in icon mode, the store's name. Icon
 * mode is fixed at construction from whether the hosting BaseActivity reports a tablet, and it
 * picks the row layout, the image field and the URL builder. Rows are recycled through a
 * StoreItemViewHolder kept in the row's tag. Images load through the shared ImageLoader with a
 * StoreImageLoadingListener, and a store with no image falls back to a built-in drawable chosen by
 * its store type.
 */
package com.pelnovan.android.adapter.f;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.database.Store.StoreType;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

/**
 * adapter for store list page
 */
public class StoreListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<Store> stores;

    /**
     * Stays false unless the context is a BaseActivity that reports a tablet; it is set only in
     * the constructor, so recycled rows always match the layout chosen there.
     */
    private boolean iconMode = false;

    private boolean pendingRefresh = false;

    /**
     * constructor
     * 
     * @param context
     *            context
     * @param stores
     *            list of store items to be displayed by this adapter
     */
    public StoreListAdapter(Context context, ArrayList<Store> stores) {
        inflater = LayoutInflater.from(context);
        this.stores = stores;
        if (this.stores == null) {
            this.stores = new ArrayList<Store>();
        }
        if (context instanceof BaseActivity) {
            iconMode = ((BaseActivity) context).isTablet();
        }

        setStores(stores);
    }

    @Override
    public int getCount() {
        return this.stores.size();
    }

    @Override
    public Object getItem(int position) {
        return this.stores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay tied to a store across setStores.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        StoreItemViewHolder holder = null;
        if (rowView == null) {
            rowView = inflater.inflate(iconMode ? R.layout.item_store_with_icon : R.layout.item_store,
                    parent, false);
            holder = new StoreItemViewHolder(this, rowView);
            rowView.setTag(holder);
        } else {
            holder = (StoreItemViewHolder) rowView.getTag();
        }

        Store store = (Store) getItem(position);

        // Only the icon layout gets a title bound; in the other layout the title view is left
        // untouched.
        if (iconMode) {
            // has title text.
            if (holder.title != null) {
                holder.title.setText(store.getName());
            }
        }

        // setup store icon
        String imgUrl = null;
        if (iconMode) {
            imgUrl = store.getIcon();
        } else {
            imgUrl = store.getStoreEntryImage();
        }

        // Cancels any load still bound to this recycled image view, so an image meant for an
        // earlier row cannot land after this row is bound.
        ImageLoader.getInstance().cancelDisplayTask(holder.icon);
        if (!TextUtils.isEmpty(imgUrl)) {
            String url = iconMode ? UrlHelper.storePngUrl(imgUrl) : UrlHelper.storeImageUrl(imgUrl);
            ImageLoader.getInstance().displayImage(url, holder.icon, new StoreImageLoadingListener(this));
        } else if (StoreType.COINS.equals(store.getStoreType())) {
            Object oldTag = rowView.getTag(R.id.tag_image_id);
            // A coin store with no image shows the built-in coin drawable, and the icon is tagged
            // "COIN".
            if (TextUtils.isEmpty((String) oldTag) || !((String) oldTag).startsWith("COIN")) {
                holder.icon.setImageResource(R.drawable.ic_big_coin);
                holder.icon.setTag(R.id.tag_image_id, "COIN");
            }
        } else if (StoreType.TAPJOY.equals(store.getStoreType())) {
            // tapjoy
            Object oldTag = rowView.getTag(R.id.tag_image_id);
            if (TextUtils.isEmpty((String) oldTag) || !((String) oldTag).startsWith("TAPJOY")) {
                holder.icon.setImageResource(R.drawable.free_coins);
                holder.icon.setTag(R.id.tag_image_id, "TAPJOY");
            }
        } else {
            // default Pelnovan image
            holder.icon.setImageResource(R.drawable.toppslogo_cards_large);
        }

        return rowView;
    }

    /**
     * set the stores for the adapter
     * 
     * @param stores
     *            stores in the adapter
     */
    public void setStores(ArrayList<Store> stores) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up after the next notify; null becomes an empty list.
        this.stores = stores;
        if (this.stores == null) {
            this.stores = new ArrayList<Store>();
        }
        notifyDataSetChanged();
    }
}
