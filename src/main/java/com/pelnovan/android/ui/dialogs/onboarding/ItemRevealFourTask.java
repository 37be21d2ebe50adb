/*
 * Posted by TradeItemsListener to reveal the fourth trade item: it starts that item's stored
 * animation and makes the hidden view visible.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;

class ItemRevealFourTask implements Runnable {

    final TradeItemsListener listener;

    ItemRevealFourTask(TradeItemsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.item4.startAnimation(listener.anim4);
        listener.item4.setVisibility(View.VISIBLE);
    }
}
