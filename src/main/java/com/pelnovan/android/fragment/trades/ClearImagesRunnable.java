/*
 * Removes the avatar drawable from each row currently shown in the partners list;
 * BuildTradePartnersFragment.onPause posts it.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

class ClearImagesRunnable implements Runnable {
  final BuildTradePartnersFragment fragment;

  ClearImagesRunnable(BuildTradePartnersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // Does nothing before the list exists or while it has no rows; each child must carry the
    // PartnerViewHolder tag that TradePartnerAdapter sets.
    if (fragment.listView != null && fragment.listView.getChildCount() > 0) {
      int count = fragment.listView.getChildCount();
      for (int i = 0; i < count; i++) {
        View view = fragment.listView.getChildAt(i);
        PartnerViewHolder holder = (PartnerViewHolder) view.getTag();
        holder.avatarImage.setImageDrawable(null);
      }
    }
  }
}
