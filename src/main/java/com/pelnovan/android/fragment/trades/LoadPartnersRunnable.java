/*
 * Starts a LoadPartnersTask with the fragment's card pids and carries the progress and empty
 * views, which the task updates when it finishes.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

class LoadPartnersRunnable implements Runnable {
  final BuildTradePartnersFragment fragment;
  final View progressView;
  final View emptyView;

  LoadPartnersRunnable(BuildTradePartnersFragment fragment, View progressView, View emptyView) {
    this.fragment = fragment;
    this.progressView = progressView;
    this.emptyView = emptyView;
  }

  @Override
  public void run() {
    new LoadPartnersTask(this).execute(fragment.myCardPids);
  }
}
