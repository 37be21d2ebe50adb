/*
 * Runnable that sets the BaseBuildTradeFragment's filterActive flag back to false each time it
 * runs.
 */
package com.pelnovan.android.fragment.trades;

class ClearFlagRunnable implements Runnable {
  final BaseBuildTradeFragment fragment;

  ClearFlagRunnable(BaseBuildTradeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.filterActive = false;
  }
}
