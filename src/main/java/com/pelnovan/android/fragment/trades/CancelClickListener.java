/*
 * Forwards a click on the confirm screen's cancel button to the fragment's onCancelRequested,
 * keeping no state of its own.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final TradeConfirmFragment fragment;

    CancelClickListener(TradeConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onCancelRequested();
    }
}
