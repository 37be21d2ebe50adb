/*
 * Binds a preview of a new trade offer into a view: it copies the activity's two card name lists,
 * builds a TradeSummary against the first trade partner, attaches the card id lists and renders it
 * through ViewTradesPageFragment as a NEW_OFFER.
 */
package com.pelnovan.android.activity.trades;

import android.view.View;

import com.pelnovan.android.database.TradePartner;
import com.pelnovan.android.fragment.trades.ViewCallback;
import com.pelnovan.android.fragment.trades.ViewTradesPageFragment;
import com.pelnovan.android.fragment.trades.TradeSummary;

import java.util.ArrayList;

class OfferSubmitListener implements ViewCallback {
    final BuildTradeActivity activity;
    final ArrayList partners;

    OfferSubmitListener(BuildTradeActivity buildTradeActivity, ArrayList tradePartners) {
        activity=buildTradeActivity;
        partners = tradePartners;
    }

    @Override
    public void bindView(View view) {
        // Copies give the summary its own lists, so later changes to the activity's name
        // collections do not reach it.
        ArrayList<String> myNames = new ArrayList<String>();
        for (String s : activity.myCardNames) {
            myNames.add(s);
        }
        ArrayList<String> tradeNames = new ArrayList<String>();
        for (String s : activity.otherCardNames) {
            tradeNames.add(s);
        }

        // Only the first partner is used; an empty partners list throws IndexOutOfBoundsException
        // here.
        TradeSummary item =
                new TradeSummary((TradePartner) partners.get(0), "", true,
                        "offered", 0,
                        tradeNames,
                        myNames, activity.selectionCounts);

        item.setFanPlayers(activity.myCards);
        item.setTradePlayers(activity.otherCards);

        ViewTradesPageFragment.bindTradeView(view.getContext(), activity, item, view, ViewTradesPageFragment.TradeViewType.NEW_OFFER, null);
    }
}
