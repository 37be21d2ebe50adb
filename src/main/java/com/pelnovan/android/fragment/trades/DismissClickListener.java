/*
 * Dialog button listener that closes the dialog it was clicked in; the Done button of
 * SortAndFilterDialog uses it.
 */
package com.pelnovan.android.fragment.trades;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
  final SortAndFilterDialog dialog;

  DismissClickListener(SortAndFilterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
