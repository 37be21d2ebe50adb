/*
 * Flips the store screen's expanded state on each click by writing back the negation of its
 * current value.
 */
package com.pelnovan.android.activity.store;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final StoreViewerActivity activity;

    ToggleClickListener(StoreViewerActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onClick(View view) {
        activity.setExpanded(!activity.isExpanded());
    }
}
