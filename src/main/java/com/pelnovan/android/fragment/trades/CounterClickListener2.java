/*
 * Routes a click on the counter button, which the fragment relabels as send, to the fragment's
 * onSendRequested handler.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

class CounterClickListener2 implements View.OnClickListener {

    final TradeConfirmFragment fragment;

    CounterClickListener2(TradeConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSendRequested();
    }
}
