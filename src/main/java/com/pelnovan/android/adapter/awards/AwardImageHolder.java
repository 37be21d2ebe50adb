/*
 * Caches the views of one award image cell so the adapter and its image listener can change them
 * without new lookups; showOpened and showUnopened switch the overlay on awards not yet opened.
 */
package com.pelnovan.android.adapter.awards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnovan.walkingdead.R;

class AwardImageHolder {
    ImageView image;
    ImageView unopenedBox;
    TextView unopenedLabel;
    View progressView;
    final AwardImageAdapter adapter;

    public AwardImageHolder(AwardImageAdapter adapter, View rootView) {
        this.adapter = adapter;
        image = (ImageView) rootView.findViewById(R.id.awardImage);
        unopenedBox = (ImageView) rootView.findViewById(R.id.unopened_box);
        unopenedLabel = (TextView) rootView.findViewById(R.id.unopened);
        progressView = rootView.findViewById(R.id.progress);

    }

    final void showUnopened() {
        unopenedBox.setVisibility(View.VISIBLE);
        unopenedLabel.setVisibility(View.VISIBLE);
    }

    final void showOpened() {
        // The label goes INVISIBLE and keeps its space, while the box goes GONE and frees its
        // space.
        unopenedLabel.setVisibility(View.INVISIBLE);
        unopenedBox.setVisibility(View.GONE);
    }
}
