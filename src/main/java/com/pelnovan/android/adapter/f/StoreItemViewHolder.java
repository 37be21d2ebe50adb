package com.pelnovan.android.adapter.f;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.walkingdead.R;

/**
 * This ViewHolder class is used as a tag on the row in the ListView for the StoreListAdapter. Removes need for repeated
 * findViewById calls.
 */
class StoreItemViewHolder {

    /**
     * Reference to the owning adapter; not used by the holder itself.
     */
    final StoreListAdapter adapter;

    ImageView icon;

    TextView title;

    /**
     * Initialize holder with the View in the row.
     */
    public StoreItemViewHolder(StoreListAdapter adapter, View view) {

        this.adapter = adapter;

        icon = (ImageView) view.findViewById(R.id.image);
        // Title is null in layouts that have no title view, which the adapter checks before use.
        title = (TextView) view.findViewById(R.id.title);
    }
}
