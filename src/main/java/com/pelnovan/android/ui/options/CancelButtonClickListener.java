/*
 * Dismisses the sheet it was built for. BaseActionSheet puts it on the cancel row it appends below
 * the items.
 */
package com.pelnovan.android.ui.options;

import android.view.View;
import android.view.View.OnClickListener;

class CancelButtonClickListener implements OnClickListener {
  final BaseActionSheet sheet;

  CancelButtonClickListener(BaseActionSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(final View v) {
    sheet.dismiss();
  }
}
