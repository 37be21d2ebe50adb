/*
 * Runnable that asks the GetTradeFragment's adapter to clear its images, and does nothing while
 * that adapter is still null.
 */
package com.pelnovan.android.fragment.trades;

class AdapterRefreshRunnable implements Runnable {
  final GetTradeFragment fragment;

  AdapterRefreshRunnable(GetTradeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (fragment.adapter != null) {
      fragment.adapter.clearImages();
    }
  }
}
