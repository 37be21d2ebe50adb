/*
 * Handles a tap on one join-option row. It passes that row's option to the sheet's listener, if
 * one is set, and dismisses the sheet either way.
 */
package com.pelnovan.android.ui.options;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelnovan.android.enums.JoinActionSheetOption;

class JoinOptionClickListener implements OnClickListener {
  final JoinContestSheet    sheet;
  final JoinActionSheetOption option;

  JoinOptionClickListener(JoinContestSheet sheet, JoinActionSheetOption option) {
    this.sheet = sheet;
    this.option = option;
  }

  @Override
  public void onClick(final View v) {
    if (sheet.listener != null) {
      sheet.listener.onOptionSelected(option);
    }
    sheet.dismiss();
  }
}
