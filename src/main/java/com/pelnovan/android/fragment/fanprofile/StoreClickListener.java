/*
 * Opens the store viewer from the fan profile fragment's activity on click.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.store.StoreViewerActivity;
import com.pelnovan.walkingdead.R;

class StoreClickListener implements View.OnClickListener {
    final FanProfileFragment fragment;

    StoreClickListener(FanProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().startActivity(StoreViewerActivity.createIntent(fragment.getActivity()));
        // Called right after startActivity so the store screen slides in from the right while the
        // current one nudges left.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
