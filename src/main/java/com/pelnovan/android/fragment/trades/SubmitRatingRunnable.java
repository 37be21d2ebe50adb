/*
 * Runs on the background executor and passes the application context and a RateTradeCommand
 * holding the trade id and star rating to the library call below.
 */
package com.pelnovan.android.fragment.trades;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.command.trades.RateTradeCommand;

class SubmitRatingRunnable implements Runnable {
  final RateTradeDialogListener parent;
  final String tradeId;
  final int rating;

  SubmitRatingRunnable(RateTradeDialogListener parent, String tradeId, int rating) {
    this.parent = parent;
    this.tradeId = tradeId;
    this.rating = rating;
  }

  @Override
  public void run() {
    co.touchlab.android.superbus.a.d.b(PelnovanApplication.appContext, new RateTradeCommand(tradeId, rating));
  }
}
