/*
 * Opens the fan profile of one trade partner when that partner's info row is clicked, except for
 * one fixed fan name.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

import com.pelnovan.android.database.TradePartner;

class PartnerClickListener implements View.OnClickListener {

    final TradeConfirmFragment fragment;
    final TradePartner partner;

    PartnerClickListener(TradeConfirmFragment fragment, TradePartner partner) {
        this.fragment = fragment;
        this.partner = partner;
    }

    @Override
    public void onClick(View v) {
        // With the constant first, a null fan name counts as not equal and still opens a profile.
        if (!"TOPPSGUY".equals(partner.getFanName())) {
            fragment.openFanProfile(partner.getFanName());
        }
    }
}
