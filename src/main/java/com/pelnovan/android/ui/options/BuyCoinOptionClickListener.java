/*
 * Handles a tap on one coin-purchase row. It passes that row's option to the sheet's listener, if
 * one is set, and dismisses the sheet either way.
 */
package com.pelnovan.android.ui.options;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelnovan.android.enums.BuyCoinOption;

class BuyCoinOptionClickListener implements OnClickListener {
  final BuyCoinSheet    sheet;
  final BuyCoinOption option;

  BuyCoinOptionClickListener(BuyCoinSheet sheet, BuyCoinOption option) {
    this.sheet = sheet;
    this.option = option;
  }

  @Override
  public void onClick(final View v) {
    if (sheet.listener != null) {
      sheet.listener.onBuyCoinOptionSelected(option);
    }
    sheet.dismiss();
  }
}
