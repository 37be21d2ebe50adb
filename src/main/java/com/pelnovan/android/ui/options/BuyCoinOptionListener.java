/*
 * The callback that a BuyCoinSheet calls with the coin option the user tapped.
 */
package com.pelnovan.android.ui.options;

import com.pelnovan.android.enums.BuyCoinOption;

public interface BuyCoinOptionListener {
  public void onBuyCoinOptionSelected(BuyCoinOption option);
}
