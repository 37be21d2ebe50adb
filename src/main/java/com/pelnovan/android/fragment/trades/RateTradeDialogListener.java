/*
 * Handles the rating dialog's buttons; only the right (rate) button submits a rating, in the
 * background.
 */
package com.pelnovan.android.fragment.trades;

import com.pelnovan.android.ui.StarsCollection;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.dialogs.ButtonListener;
import com.pelnovan.android.util.BackgroundExecutor;

class RateTradeDialogListener implements ButtonListener {
  final RateTradeDialog dialog;
  final StarsCollection ratingStars;

  RateTradeDialogListener(RateTradeDialog dialog, StarsCollection ratingStars) {
    this.dialog = dialog;
    this.ratingStars = ratingStars;
  }

  @Override
  public boolean onButtonClick(BaseMessageDialog.ButtonType btn, String text, String id) {
    if (btn == BaseMessageDialog.ButtonType.RIGHT_BUTTON) {
      // The cast to int drops any fractional part of the filled star count.
      int rating = (int) ratingStars.getNumFilledStars();
      String tradeId = dialog.getArguments().getString("ARG_ID");
      // Runs the submission off the main thread through SubmitRatingRunnable.
      BackgroundExecutor.execute(new SubmitRatingRunnable(this, tradeId, rating));
    }
    return true;
  }
}
