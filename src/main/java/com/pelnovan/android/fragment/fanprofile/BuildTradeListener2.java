/*
 * Click handler for the trade row on another fan's profile. It starts the trade builder for that
 * fan with two new empty string lists and, unlike the awards and cards handlers, sets no slide
 * transition.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.trades.BuildTradeActivity;

import java.util.ArrayList;

/**
 * Build trade listener
 */
class BuildTradeListener2 implements View.OnClickListener {

  final FanProfileInfoFragment fragment;

  BuildTradeListener2(FanProfileInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override
	public void onClick(final View v) {
    BuildTradeActivity.start(fragment.getActivity(), fragment.fanName, new ArrayList<String>(), new ArrayList<String>());
	}
}
