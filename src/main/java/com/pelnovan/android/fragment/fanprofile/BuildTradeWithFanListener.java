/*
 * Click handler set on the header's trades button for another fan's profile; it opens the trade
 * builder for the header fragment's fanName with two new empty lists.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.trades.BuildTradeActivity;

import java.util.ArrayList;

class BuildTradeWithFanListener implements View.OnClickListener {
  final FanProfileHeaderFragment fragment;

  BuildTradeWithFanListener(FanProfileHeaderFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View view) {
    BuildTradeActivity.start(fragment.getActivity(), fragment.fanName, new ArrayList<String>(), new ArrayList<String>());
  }

}
