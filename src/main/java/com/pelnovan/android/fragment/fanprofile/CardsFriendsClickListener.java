/*
 * Opens the cards screen like CardsClickListener but with the fourth argument true; the fragment
 * wires it to the collection row's right section, and the name is null on the user's own profile.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.walkingdead.R;

class CardsFriendsClickListener implements View.OnClickListener {
    final FanProfileFragment fragment;

    CardsFriendsClickListener(FanProfileFragment fanProfileFragment) {
        this.fragment = fanProfileFragment;
    }

    @Override
    public void onClick(View v) {
        CardsActivity.startCards(fragment.getActivity(), fragment.isOwnProfile ? null : fragment.fanName, 0, true, false);
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }

}
