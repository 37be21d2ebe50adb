package com.pelnovan.android.adapter.trades;

import android.content.Context;

import com.pelnovan.walkingdead.R;

/**
 * Filter choices for the pager, each carrying a string resource for its display label.
 */
public enum PendingTradesPagerAdapter$FilterType {

   FROM_ME(R.string.trade_filter_item_from_me),
   TO_ME(R.string.trade_filter_item_to_me),
   FRIENDS_ONLY(R.string.trade_filter_item_friends_only);

   private int stringResourceId;

   private PendingTradesPagerAdapter$FilterType(int resourceId) {
      this.stringResourceId = resourceId;
   }

   public String getName(Context context) {
      return context.getString(this.stringResourceId);
   }
}
