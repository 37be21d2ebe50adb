/*
 * Bridges the special pack chooser back to the fragment: a purchase opens the pack dialog with the
 * bought product's player ids, and a failure shows its message as a short toast.
 */
package com.pelnovan.android.activity.onboarding;

import android.widget.Toast;

import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.ui.dialogs.onboarding.PackChooserListener;
import com.pelnovan.android.util.ToastHelper;

import java.util.ArrayList;

class PackSelectionListener implements PackChooserListener {

	final OnboardingFragment owner;

	PackSelectionListener(OnboardingFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPackPurchased(StoreProduct product,
			ArrayList<String> playerIds) {
		OnboardingFragment.openPackDialog(owner, product, playerIds);
	}

	@Override
	public void onPurchaseFailed(String errorMessage) {
		ToastHelper.showToast(errorMessage, Toast.LENGTH_SHORT);
	}
}
