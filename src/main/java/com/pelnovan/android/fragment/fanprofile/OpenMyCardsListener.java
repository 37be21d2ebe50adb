/*
 * Click handler on the own profile's melder store button. It opens the cards screen sized by the
 * session's total card count rather than its sheet size, read at each click, with a
 * slide-in-from-right transition.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

class OpenMyCardsListener implements View.OnClickListener {
  final FanProfileHeaderFragment fragment;

  OpenMyCardsListener(FanProfileHeaderFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View view) {
    // show all cards
    int total = UserSession.getInstance().getCardTotal();
    fragment.getActivity().startActivity(CardsActivity.buildIntent(fragment.getActivity(), null, total, false, false, null));
    fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
  }

}
