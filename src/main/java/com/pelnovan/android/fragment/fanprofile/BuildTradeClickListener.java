/*
 * Opens the trade builder from the fan profile screen on click, passing the fragment's hosting
 * activity, a null argument and two new empty string lists.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.trades.BuildTradeActivity;

import java.util.ArrayList;

class BuildTradeClickListener implements View.OnClickListener {
    final FanProfileFragment fragment;

    BuildTradeClickListener(FanProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        BuildTradeActivity.start(fragment.getActivity(), null, new ArrayList<String>(), new ArrayList<String>());
    }
}
