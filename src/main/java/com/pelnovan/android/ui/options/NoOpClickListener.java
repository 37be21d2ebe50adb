package com.pelnovan.android.ui.options;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Holds a sheet reference but does nothing with it.
 */
class NoOpClickListener implements OnClickListener {
  final BaseActionSheet sheet;

  NoOpClickListener(BaseActionSheet sheet) {
    this.sheet = sheet;
  }

  @Override
  public void onClick(final View v) {
    // Swallows taps on the items area so they don't dismiss the sheet
  }
}
