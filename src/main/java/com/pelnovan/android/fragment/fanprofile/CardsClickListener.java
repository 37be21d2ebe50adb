/*
 * Opens the cards screen for the profile's fan, passing null instead of the name on the user's own
 * profile, with the fourth argument false where CardsFriendsClickListener passes true.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.walkingdead.R;

class CardsClickListener implements View.OnClickListener {
    final FanProfileFragment fragment;

    CardsClickListener(FanProfileFragment fanProfileFragment) {
        this.fragment = fanProfileFragment;
    }

    @Override
    public void onClick(View v) {
        CardsActivity.startCards(fragment.getActivity(), fragment.isOwnProfile ? null : fragment.fanName, 0, false, false);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
