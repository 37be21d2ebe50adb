/*
 * Click handler on the own profile's cards button. It opens the card sheet for the signed-in
 * user's name rather than fanName, then overrides the transition so the new screen slides in from
 * the right.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.cards.CardSheetActivity;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

class OpenCardSheetListener implements View.OnClickListener {
  final FanProfileHeaderFragment fragment;

  OpenCardSheetListener(FanProfileHeaderFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View view) {
    // show the current fan's card sheet
    UserSession.getInstance().getSheetSize();
    fragment.getActivity().startActivity(CardSheetActivity.buildIntent(fragment.getActivity(), UserSession.getInstance().getUserName()));
    fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
  }

}
