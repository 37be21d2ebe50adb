/*
 * Click handler that starts the bulletin screen from the FanProfileFragment's activity, then
 * overrides the transition for that launch so it slides in from the right.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.fanfeed.BulletinActivity;
import com.pelnovan.walkingdead.R;

class OpenBulletinListener implements View.OnClickListener {
  final FanProfileFragment fragment;

  OpenBulletinListener(FanProfileFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View view) {
    fragment.startActivity(BulletinActivity.createIntent(fragment.getActivity()));
    fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
  }

}
