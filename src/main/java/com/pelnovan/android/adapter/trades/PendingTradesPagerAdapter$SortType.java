package com.pelnovan.android.adapter.trades;

import android.content.Context;

import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

/**
 * Sort choices; declaration order fixes the order of getAllNames.
 */
public enum PendingTradesPagerAdapter$SortType {

   NEWEST(R.string.trade_sort_item_newest),
   LAST_MODIFIED(R.string.trade_sort_item_last_modified),
   STATUS(R.string.trade_sort_item_status),
   TRADER_RATING(R.string.trade_sort_item_trader_rating);
   private int stringResourceId;


   private PendingTradesPagerAdapter$SortType(int resourceId) {
      this.stringResourceId = resourceId;
   }

   public String getName(Context context) {
      return context.getString(this.stringResourceId);
   }

   /**
    * Returns display names in declaration order, so a list position maps back to values() at the
    * same index.
    */
   public static ArrayList<String> getAllNames(Context context) {
      ArrayList<String> sortTypeNames = new ArrayList<String>();
      PendingTradesPagerAdapter$SortType[] types = values();
      int count = types.length;
      int index = 0;

      while(true) {
         if(index >= count) {
            return sortTypeNames;
         }

         PendingTradesPagerAdapter$SortType type = types[index];
         sortTypeNames.add(type.getName(context));
         ++index;
      }
   }
}
