/*
 * Dismisses the sheet on any tap. BaseActionSheet sets it on the full-screen root view.
 */
package com.pelnovan.android.ui.options;

import android.view.View;
import android.view.View.OnClickListener;

class DismissOnTapListener implements OnClickListener {
  final BaseActionSheet sheet;

  DismissOnTapListener(BaseActionSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(final View v) {
    sheet.dismiss();
  }
}
