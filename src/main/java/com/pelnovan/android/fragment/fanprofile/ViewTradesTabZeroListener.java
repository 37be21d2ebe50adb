/*
 * Click handler that opens the trades screen at tab index 0 from the FanProfileFragment's
 * activity, then sets a slide-in-from-right transition for it.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.trades.ViewTradesActivity;
import com.pelnovan.walkingdead.R;

class ViewTradesTabZeroListener implements View.OnClickListener {
  final FanProfileFragment fragment;

  ViewTradesTabZeroListener(FanProfileFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View view) {
    ViewTradesActivity.start(fragment.getActivity(), 0);
    fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
  }

}
