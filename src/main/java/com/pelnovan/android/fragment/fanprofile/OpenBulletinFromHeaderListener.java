/*
 * Click handler on the header's bulletin button that starts the bulletin screen from the header
 * fragment's activity. The transition override follows startActivity so it applies to that launch.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.fanfeed.BulletinActivity;
import com.pelnovan.walkingdead.R;

class OpenBulletinFromHeaderListener implements View.OnClickListener {
  final FanProfileHeaderFragment fragment;

  OpenBulletinFromHeaderListener(FanProfileHeaderFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View view) {
    fragment.startActivity(BulletinActivity.createIntent(fragment.getActivity()));
    fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
  }

}
