/*
 * Play-button listener for completed matches: when its activity is a CardsActivity a tap calls
 * getNewsAdapter, and in any other activity the tap does nothing.
 */
package com.pelnovan.android.activity.matches;

import android.app.Activity;
import android.view.View;

import com.pelnovan.android.activity.cards.CardsActivity;

final class CardsOpenClickListener implements View.OnClickListener {
    final Activity activity;

    CardsOpenClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity instanceof CardsActivity) {
            ((CardsActivity) activity).getNewsAdapter();
        }
    }
}
