/*
 * Sends every click on the attached view to the owning detail fragment's flipCard method.
 */
package com.pelnovan.android.fragment.cards;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final CardDetailFragment2 owner;

    ActionClickListener(CardDetailFragment2 owner2) {
        super();
        owner = owner2;
    }

    public void onClick(View view) {
        owner.flipCard();
    }
}
