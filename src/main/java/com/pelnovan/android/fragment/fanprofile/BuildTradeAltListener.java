/*
 * Click handler that opens the trade builder for the FanProfileFragment's fanName, read at click
 * time, with two new empty lists created on each click.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.trades.BuildTradeActivity;

import java.util.ArrayList;

class BuildTradeAltListener implements View.OnClickListener {
  final FanProfileFragment fragment;

  BuildTradeAltListener(FanProfileFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View view) {
    BuildTradeActivity.start(fragment.getActivity(), fragment.fanName, new ArrayList<String>(), new ArrayList<String>());
  }

}
