/*
 * Click handler on the own profile's store button that starts the store viewer from the header
 * fragment's activity, then overrides the transition so it slides in from the right.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.store.StoreViewerActivity;
import com.pelnovan.walkingdead.R;

class OpenStoreListener implements View.OnClickListener {
  final FanProfileHeaderFragment fragment;

  OpenStoreListener(FanProfileHeaderFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View view) {
    fragment.getActivity().startActivity(StoreViewerActivity.createIntent(fragment.getActivity()));
    fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
  }

}
