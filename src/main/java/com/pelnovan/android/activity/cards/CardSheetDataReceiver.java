/*
 * Broadcast receiver that reacts to any intent it receives. It asks the activity for its news
 * adapter, then, if the activity's adapter field is set, tells it that its data changed.
 */
package com.pelnovan.android.activity.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CardSheetDataReceiver 
	extends BroadcastReceiver {
			
		final CardSheetActivity activity;
		
		CardSheetDataReceiver(CardSheetActivity activity) {	
			this.activity = activity;
		}
				
		@Override
		public void onReceive(Context context, Intent intent) {
			
			activity.getNewsAdapter();
			// The adapter field may still be null, so the refresh is skipped instead of throwing.
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
		
	}
