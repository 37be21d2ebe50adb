/*
 * Message dialog that asks the user to rate a trade with touchable stars. newInstance packs the
 * trade id, title and button labels into the arguments. fillMessage hooks up a
 * RateTradeDialogListener, which submits the chosen star count when the rate button is pressed.
 */
package com.pelnovan.android.fragment.trades;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelnovan.android.ui.StarsCollection;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.walkingdead.R;

public class RateTradeDialog extends BaseMessageDialog {
  public static final String TAG2 = RateTradeDialog.class.getSimpleName();
 
  public static RateTradeDialog newInstance(Context context, String tradeId) {
    RateTradeDialog dialog = new RateTradeDialog();

    Bundle args = new Bundle();
    // RateTradeDialogListener reads this back under ARG_ID when submitting.
    args.putString("ARG_ID", tradeId);
    args.putString("ARG_TITLE", context.getString(R.string.rating_dialog_title));
    args.putString("ARG_LEFT_TEXT", context.getString(R.string.later_button));
    args.putString("ARG_RIGHT_TEXT", context.getString(R.string.rate_button));
    dialog.setArguments(args);
    return dialog;
  }

  @Override
  public void fillMessage(View view) {
    StarsCollection collection = (StarsCollection) view.findViewById(R.id.ratingStarsCollection);
    collection.enableTouchSelection();
    withButtonListener(new RateTradeDialogListener(this, collection));
  }

  @Override
  public int getLayoutRes() {
    return R.layout.dialog_rate_trade;
  }
}
