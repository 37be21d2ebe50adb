/*
 * Click handler on the own profile's trades button that opens the trade builder with no fan named
 * (null) and two new empty lists on each click.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.trades.BuildTradeActivity;

import java.util.ArrayList;

class BuildTradeDefaultListener implements View.OnClickListener {
  final FanProfileHeaderFragment fragment;

  BuildTradeDefaultListener(FanProfileHeaderFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View view) {
    BuildTradeActivity.start(fragment.getActivity(), null, new ArrayList<String>(), new ArrayList<String>());
  }

}
