/*
 * When confirm is tapped, sends the partners selected in the adapter to the fragment's
 * TradeBuildView callback.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

import com.pelnovan.android.database.TradePartner;

import java.util.ArrayList;

class ConfirmTradeClickListener implements View.OnClickListener {
  final BuildTradePartnersFragment fragment;

  ConfirmTradeClickListener(BuildTradePartnersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Copied into a new list, so later taps on rows do not change the list the callback received;
    // the order follows HashSet iteration.
    ArrayList<TradePartner> list = new ArrayList<TradePartner>(fragment.adapter.getSelectedPartners());
    fragment.callback.setTradePartners(list);
  }
}
