/*
 * Loads the onboarding store's packs for StorePackChooserDialog and then decides what the dialog
 * shows. fetchPacks returns null on success or an error message. showResult turns that result into
 * one of three outcomes: a failure callback and dismissal, an immediate purchase when exactly one
 * pack exists, or a paged chooser wired to PackSelectListener. The packs field carries the loaded
 * list from the background step to the result step.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelnovan.android.adapter.e.PackChooserAdapter;
import com.pelnovan.android.database.Store;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.onboarding.UnifiedOnboardingTask;
import com.pelnovan.android.task.ContextAsyncTask;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

import org.json.JSONObject;

class PackLoadTask extends ContextAsyncTask {

    ArrayList<StoreProduct> packs;
    final StorePackChooserDialog dialog;

    PackLoadTask(StorePackChooserDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return fetchPacks((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object object) {
        showResult((String) object);
    }

    protected String fetchPacks(Void... params) {
        String errorMessage = null;

        try {
            // The dialog's loading flag is passed to the onboarding task, and its stores are read
            // right after execute() returns.
            UnifiedOnboardingTask task = new UnifiedOnboardingTask(getContext(), dialog.loading);
            task.execute();

            // Only stores of type ONBOARDING are kept before their products are gathered into the
            // pack list.
            ArrayList<Store> storeArrayList = Store.filterStoreByType(task.getStores(), Store.StoreType.ONBOARDING);
            packs = StoreProduct.getProductsFromStore(storeArrayList);

            if (packs != null && packs.size() != 0) {
                // The first filtered store's name is saved on the dialog, and PackPurchaseTask
                // later sends it with the buy request.
                dialog.storeName = storeArrayList.get(0).getName();
            } else {
                errorMessage = getContext().getString(R.string.no_packs);
            }
        } catch (Exception e) {
            // If the exception message is JSON, its "error" field becomes the error text; for
            // example, {"error":"Out of stock"} gives Out of stock. Any other text is used as is,
            // and an empty message falls back to the fatal_error string.
            if (!TextUtils.isEmpty(e.getMessage())) {
                try {
                    JSONObject json = new JSONObject(e.getMessage());
                    errorMessage = json.getString("error");
                } catch (Exception ignored) {
                    errorMessage = e.getMessage();
                }
            } else {
                errorMessage = getContext().getString(R.string.fatal_error);
            }
        }
        return errorMessage;
    }

    protected void showResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            if (dialog.packListener != null) {
                dialog.packListener.onPurchaseFailed(result);
            }
            dialog.dismiss();
        } else {
            // On success packs is never null or empty, because that case sets the no_packs message
            // instead.
            if (packs != null && packs.size() == 1) {
                // Purchase right away if only 1 pack exists
                dialog.purchase(packs.get(0));
            } else {
                dialog.adapter = new PackChooserAdapter(getContext(), packs);
                dialog.adapter.setOnPackClickListener(new PackSelectListener(this));
                dialog.viewPager.setAdapter(dialog.adapter);
                dialog.indicator.setViewPager(dialog.viewPager);
                dialog.indicator.setOnPageChangeListener(dialog.pageChangeListener);
                // Called directly so the first pack's title shows before any page change.
                dialog.pageChangeListener.onPageSelected(0);

                if (packs.size() <= 1) {
                    dialog.indicator.setVisibility(View.GONE);
                }

                dialog.progressBar.setVisibility(View.GONE);
                dialog.bodyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
