/*
 * Pack chooser listener for onboarding. A purchased pack opens the card picker with the product's
 * image, its getA value, the received card list and false. A failed purchase shows its message as
 * a short toast and then requests the card detail loader instead.
 */
package com.pelnovan.android.activity.onboarding;

import android.widget.Toast;

import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.ui.dialogs.onboarding.PackChooserListener;
import com.pelnovan.android.util.ToastHelper;

import java.util.ArrayList;

class PackPurchaseListener implements PackChooserListener {
    final OnboardingActivity activity;

    PackPurchaseListener(OnboardingActivity onboardingActivity) {
        activity = onboardingActivity;
    }

    @Override
    public void onPackPurchased(StoreProduct product, ArrayList<String> cards) {
        activity.showCardPicker(product.getImg(), product.getA(), cards, false);
    }

    @Override
    public void onPurchaseFailed(String message) {
        ToastHelper.showToast(message, Toast.LENGTH_SHORT);
        activity.requestCardDetailLoader();
    }
}
