/*
 * Guards the save action for a trade being built. With zero trade cards it shows a short error
 * toast; otherwise it calls owner.onSaveSelection.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;
import android.widget.Toast;

import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

class EmptyTradeCheckClickListener implements View.OnClickListener {

    final BaseBuildTradeFragment owner;

    EmptyTradeCheckClickListener(BaseBuildTradeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        if (owner.countTradeCards() == 0) {
            ToastHelper.showToast(owner.getString(R.string.error_build_trade_not_enough_cards), Toast.LENGTH_SHORT);
        } else {
            owner.onSaveSelection();
        }
    }

}
