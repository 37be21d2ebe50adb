package com.pelnovan.android.adapter.trades;

import com.pelnovan.walkingdead.R;

/**
 * Sort directions; the comparators disagree about which way ASCENDING orders their keys.
 */
public enum PendingTradesPagerAdapter$SortDirection {

   ASCENDING(R.string.sort_direction_item_ascending),
   DESCENDING(R.string.sort_direction_item_descending);

   private int stringResourceId;

   private PendingTradesPagerAdapter$SortDirection(int resourceId) {
      this.stringResourceId = resourceId;
   }
}
