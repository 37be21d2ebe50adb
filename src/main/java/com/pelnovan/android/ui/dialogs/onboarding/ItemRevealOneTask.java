/*
 * Posted by TradeItemsListener to reveal the first trade item: it starts that item's stored
 * animation and makes the hidden view visible.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.view.View;

class ItemRevealOneTask implements Runnable {

    final TradeItemsListener listener;

    ItemRevealOneTask(TradeItemsListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.item1.startAnimation(listener.anim1);
        listener.item1.setVisibility(View.VISIBLE);
    }
}
