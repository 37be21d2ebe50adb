/*
 * Handles a tap on one registration row. It reports the sheet's registration type together with
 * this row's item to the listener, if one is set, and dismisses the sheet either way.
 */
package com.pelnovan.android.ui.options;

import android.view.View;
import android.view.View.OnClickListener;

import com.pelnovan.android.enums.RegistrationItem;

class RegistrationItemClickListener implements OnClickListener {
  final RegistrationSheet sheet;
  final RegistrationItem item;

  RegistrationItemClickListener(RegistrationSheet sheet, RegistrationItem item) {
    this.sheet = sheet;
    this.item = item;
  }

  @Override
  public void onClick(final View v) {
    if (sheet.listener != null) {
      sheet.listener.onItemSelected(sheet.registrationType, item);
    }
    sheet.dismiss();
  }
}
