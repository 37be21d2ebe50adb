/*
 * Posted by TradeItemsListener to reveal the third trade item: it starts that item's stored
 * animation and makes the hidden view visible.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;

class ItemRevealThreeTask implements Runnable {

    final TradeItemsListener listener;

    ItemRevealThreeTask(TradeItemsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.item3.startAnimation(listener.anim3);
        listener.item3.setVisibility(View.VISIBLE);
    }
}
