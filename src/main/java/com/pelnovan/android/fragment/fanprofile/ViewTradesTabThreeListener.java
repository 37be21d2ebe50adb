/*
 * Click handler that opens the trades screen at tab index 3 from the FanProfileFragment's
 * activity, then sets a slide-in-from-right transition for that launch.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.walkingdead.R;

class ViewTradesTabThreeListener implements View.OnClickListener {
  final FanProfileFragment fragment;

  ViewTradesTabThreeListener(FanProfileFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View view) {
    ViewTradesActivity.start(fragment.getActivity(), 3);
    fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
  }

}
