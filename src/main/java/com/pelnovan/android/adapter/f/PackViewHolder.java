/*
 * Caches the child views of one pack row, so StorePacksAdapter.getView can rebind a recycled row
 * without repeating findViewById lookups. The adapter creates one holder for each row it inflates
 * and stores it under the tag_holder_packs key.
 */
package com.pelnovan.android.adapter.f;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.android.ui.views.ExpirationCountDownTextView;
import com.pelnovan.walkingdead.R;

class PackViewHolder {

    final StorePacksAdapter adapter;

    TextView titleText, subtitleText, otherText, featureText, costText;

    ExpirationCountDownTextView expirationView;

    ImageView image;

    /**
     * Initialize holder with the View in the row.
     * 
     * @param view
     *            view
     */
    public PackViewHolder(StorePacksAdapter adapter, View view) {
        this.adapter = adapter;

        // getView uses each of these views without a null check, so the row layout must contain
        // every one of these ids.
        titleText = (TextView) view.findViewById(R.id.pack_title_text);
        subtitleText = (TextView) view.findViewById(R.id.pack_subtitle_text);
        otherText = (TextView) view.findViewById(R.id.pack_other_text);
        featureText = (TextView) view.findViewById(R.id.pack_feature_text);
        costText = (TextView) view.findViewById(R.id.pack_cost_text);
        expirationView = (ExpirationCountDownTextView) view.findViewById(R.id.pack_expiration);
        image = (ImageView) view.findViewById(R.id.pack_image);
    }
}
