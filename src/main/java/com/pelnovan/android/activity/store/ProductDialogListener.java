/*
 * Relays the two outcomes of the pack chooser to the store screen. A purchase opens the pack-open
 * dialog with the bought product and the chosen selection. A failure shows the error text as a
 * short toast instead.
 */
package com.pelnovan.android.activity.store;

import android.widget.Toast;

import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.ui.dialogs.onboarding.PackChooserListener;
import com.pelnovan.android.util.ToastHelper;

import java.util.ArrayList;

class ProductDialogListener implements PackChooserListener {
    final StoreViewerActivity activity;

    ProductDialogListener(StoreViewerActivity theActivity) {
        activity = theActivity;
    }

    @Override
    public void onPackPurchased(StoreProduct product, ArrayList<String> selection) {
        activity.showPackOpenDialog(product, selection);
    }

    @Override
    public void onPurchaseFailed(String errorMessage) {
       ToastHelper.showToast(errorMessage, Toast.LENGTH_SHORT);
    }
}
