/*
 * Click handler that opens the cards screen with the session's sheet size, read at click time, and
 * null or false for the other options, then slides the new screen in from the right.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

class OpenCardsListener implements View.OnClickListener {
  final FanProfileFragment fragment;

  OpenCardsListener(FanProfileFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View view) {
    int sheetSize = UserSession.getInstance().getSheetSize();
    fragment.getActivity().startActivity(CardsActivity.buildIntent(fragment.getActivity(), null, sheetSize, false, false, null));
    fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
  }

}
