/*
 * Handles the buy-pack confirmation dialog for one product. Only the right button plays the tap
 * sound and starts a BuyPackTask for that product, and the task later reaches the activity through
 * this listener to refresh the coin count.
 */
package com.pelnovan.android.activity.store;

import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.dialogs.ButtonListener;
import com.pelnovan.android.util.SoundPlayer;

class BuyPackDialogListener implements ButtonListener {
	final StoreViewerActivity activity;
	final StoreProduct product;

	BuyPackDialogListener(StoreViewerActivity storeViewerActivity, StoreProduct p) {
		activity = storeViewerActivity;
		product = p;
	}

	@Override
	public boolean onButtonClick(BaseMessageDialog.ButtonType buttonType, String body, String extra) {
		if (buttonType == BaseMessageDialog.ButtonType.RIGHT_BUTTON) {
			SoundPlayer.getInstance().playAsset("buy-pack-tap-2.wav");
			// Purchase started
			new BuyPackTask(this, activity).execute(new StoreProduct[]{product});
		}
		// Returns true for every button, whether or not a purchase was started.
		return true;
	}
}
