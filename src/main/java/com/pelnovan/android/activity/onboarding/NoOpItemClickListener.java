/*
 * Item click listener for the card grid that does nothing; grid taps reach the tap gesture
 * detector through the grid's touch listener instead.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;
import android.widget.AdapterView;

class NoOpItemClickListener implements AdapterView.OnItemClickListener {
    final OnboardingDeckFragment deck;

    NoOpItemClickListener(OnboardingDeckFragment deck1) {
        deck = deck1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //Item clicks are ignored.
    }
}
