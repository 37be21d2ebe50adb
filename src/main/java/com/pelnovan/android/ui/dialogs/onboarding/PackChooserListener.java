package com.pelnovan.android.ui.dialogs.onboarding;

import com.pelnovan.android.database.StoreProduct;

import java.util.ArrayList;

/**
 * Listener for selected pack
 */
public interface PackChooserListener {

    /**
     * Callback when the user purchases the selected pack
     *
     * @param pack selected pack
     * @param cardNames cards received after purchase
     */
    void onPackPurchased(StoreProduct pack, ArrayList<String> cardNames);

    /**
     * Error happened while loading or purchasing the pack
     *
     * @param message error message
     */
    void onPurchaseFailed(String message);
}
