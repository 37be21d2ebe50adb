/*
 * Listens for buttons on the join confirmation dialog. Only the right button starts a
 * JoinContestTask, which reads the context and contest held here and, on success, uses the sheet
 * to open the contest detail. Every button press returns true.
 */
package com.pelnovan.android.ui.options;

import android.content.Context;

import com.pelnovan.android.database.Contest;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog.ButtonType;
import com.pelnovan.android.ui.dialogs.ButtonListener;

class JoinConfirmListener implements ButtonListener {
  final JoinContestSheet sheet; 
  final Context context;
  final Contest contest;
  JoinConfirmListener(JoinContestSheet sheet, Context context, Contest contest) {
    this.sheet = sheet;
	this.context = context;
	this.contest = contest;
  }
  @Override
  public boolean onButtonClick(ButtonType button, String tag, String flouse) {
    if (button == ButtonType.RIGHT_BUTTON) {
      new JoinContestTask(this, context).execute(new Void[0]);
    }
    return true;
  }
}
