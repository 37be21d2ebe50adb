/*
 * ViewCallback that fills a trade view from the trade onboarding activity's current selections.
 * bindView copies the activity's two card-name lists and builds an "offered" TradeSummary against
 * the first partner. It attaches both card lists and selection counts, then renders the summary
 * through ViewTradesPageFragment.bindTradeView as a NEW_OFFER view.
 */
package com.pelnovan.android.activity.onboarding;

import android.view.View;

import com.pelnovan.android.database.TradePartner;
import com.pelnovan.android.fragment.trades.TradeSummary;
import com.pelnovan.android.fragment.trades.ViewCallback;
import com.pelnovan.android.fragment.trades.ViewTradesPageFragment;

import java.util.ArrayList;
import java.util.Iterator;

class NewOfferClickListener implements ViewCallback {
    final Onboarding2015TradeActivity activity;
    final ArrayList partners;

    NewOfferClickListener(Onboarding2015TradeActivity onboarding2015TradeActivity, ArrayList partners) {
        activity = onboarding2015TradeActivity;
        this.partners = partners;
    }

    @Override
    public void bindView(View view) {
        ArrayList<String> myNames = new ArrayList<String>();
        // The loop's body is empty because its update clause adds each element, so the summary
        // gets its own ArrayList<String> copies.
        for (Iterator iterator = activity.myCardNames.iterator(); iterator.hasNext(); myNames.add((String) iterator.next()))
            ;
        ArrayList<String> otherNames = new ArrayList<String>();
        for (Iterator iterator = activity.otherCardNames.iterator(); iterator.hasNext(); otherNames.add((String) iterator.next()))
            ;
        // partners must hold at least one entry, because get(0) throws on an empty list.
        TradeSummary summary = new TradeSummary((TradePartner) partners.get(0), "", true, "offered", 0, otherNames, myNames, activity.selectionCounts);
        summary.setFanPlayers(activity.myCards);
        summary.setTradePlayers(activity.otherCards);
        ViewTradesPageFragment.bindTradeView(view.getContext(), activity, summary, view, ViewTradesPageFragment.TradeViewType.NEW_OFFER, null, true);
    }
}
