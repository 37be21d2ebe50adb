/*
 * Posted by TradeItemsListener to reveal the second trade item: it starts that item's stored
 * animation and makes the hidden view visible.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;

class ItemRevealTwoTask implements Runnable {

    final TradeItemsListener listener;

    ItemRevealTwoTask(TradeItemsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.item2.startAnimation(listener.anim2);
        listener.item2.setVisibility(View.VISIBLE);
    }
}
