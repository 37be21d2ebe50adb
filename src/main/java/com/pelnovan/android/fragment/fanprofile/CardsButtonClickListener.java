/*
 * Starts the cards activity from the fan profile fragment's activity, then replaces the default
 * transition with a slide in from the right.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.View;

import com.pelnovan.android.activity.cards.CardsActivity;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;

/**
 * Opens the cards screen with the title taken from the current user session; the other arguments
 * are left null or false.
 */
class CardsButtonClickListener implements View.OnClickListener {
    final FanProfileFragment fragment;

    CardsButtonClickListener(FanProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int title = UserSession.getInstance().getCardsTitle();
        // getActivity() must be non-null here, so the fragment has to be attached when the click
        // arrives.
        fragment.getActivity().startActivity(CardsActivity.buildIntent(fragment.getActivity(), null, title, false, false, null));
        // overridePendingTransition must follow startActivity directly to apply to that
        // transition.
        fragment.getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.nudge_out_to_left);
    }
}
