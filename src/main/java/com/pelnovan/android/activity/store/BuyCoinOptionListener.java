/*
 * Maps a coin option picked in the store UI to an action on StoreViewerActivity. Buying opens the
 * coin store through onStoreAction, redeeming shows the Tapjoy offer wall, and watching to earn
 * shows a loading toast and then the Tapjoy video placement.
 */
package com.pelnovan.android.activity.store;

import android.widget.Toast;

import com.pelnovan.android.enums.BuyCoinOption;
import com.pelnovan.android.enums.StoreAction;
import com.pelnovan.android.util.TapjoyHelper;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

class BuyCoinOptionListener implements com.pelnovan.android.ui.options.BuyCoinOptionListener {
	final StoreViewerActivity activity;
	
	BuyCoinOptionListener(StoreViewerActivity storeViewerActivity){
		activity = storeViewerActivity;
	}
	
	@Override
    public void onBuyCoinOptionSelected(BuyCoinOption option) {
		switch (option) {
			case BuyCoins:
				activity.onStoreAction(null, null, StoreAction.OPEN_COIN_STORE);
				break;
			case RedeemCoins:
				activity.tapjoyHelper.showPlacement(TapjoyHelper.TjPlacementName.OfferWall);
				break;
			case WatchToEarn:
				ToastHelper.showToast(activity.getString(R.string.loading_video), Toast.LENGTH_LONG);
				activity.tapjoyHelper.showPlacement(TapjoyHelper.TjPlacementName.WatchToEarn);
				break;
			// Any other option is ignored.
			default:
				break;
		}
    }
}
