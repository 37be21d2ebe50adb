/*
 * Opens a FanActionFragment dialog for the trade's fan when the fan info block is tapped. The
 * dialog receives the fan's name, collection score, image, rating count, rating and list position,
 * and is shown with the tag FanActionFragment.TAG6.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

import com.pelnovan.android.ui.options.FanActionFragment;

class FanInfoClickListener implements View.OnClickListener {

    final TradesListAdapter adapter;
    final TradeSummary trade;

    FanInfoClickListener(TradesListAdapter adapter, TradeSummary trade) {
        this.adapter = adapter;
        this.trade = trade;
    }

    @Override
    public void onClick(View view) {
        FanActionFragment.newInstance(trade.getFanName(), trade.getCollectionScore(), trade.getImage(),
                trade.getTraderRatingCount(), trade.getTraderRating(), trade.getListPosition()).show(adapter.fragment.getFragmentManager(),
                FanActionFragment.TAG6);
    }

}
