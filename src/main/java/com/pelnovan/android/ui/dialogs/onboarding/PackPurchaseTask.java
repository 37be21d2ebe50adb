/*
 * Buys one pack for StorePackChooserDialog and reports the outcome to the dialog's
 * PackChooserListener. purchase sends the buy request with the store name that PackLoadTask saved,
 * keeps the returned card names and requests fresh card data. It returns null on success or an
 * error message otherwise. showResult calls onPackPurchased or onPurchaseFailed to match, and
 * dismisses the dialog in both cases.
 */
package com.pelnovan.android.ui.dialogs.onboarding;

import android.content.Context;
import android.text.TextUtils;

import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.activity.onboarding.OnboardingSequence;
import com.pelnovan.android.database.StoreProduct;
import com.pelnovan.android.request.store.BuyPackRequest;
import com.pelnovan.android.task.ContextAsyncTask;
import com.pelnovan.walkingdead.R;

import java.util.ArrayList;

import org.json.JSONObject;

class PackPurchaseTask extends ContextAsyncTask {

    ArrayList<String> cardNames;
    StoreProduct product;
    final StorePackChooserDialog dialog;

    PackPurchaseTask(StorePackChooserDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    protected Object doInBackground(Object... params) {
        return purchase((StoreProduct[]) params);
    }

    @Override
    protected void onPostExecute(Object object) {
        showResult((String) object);
    }

    protected String purchase(StoreProduct... params) {
        // Only the first product is used; it is kept so showResult can pass it to the listener.
        product = params[0];
        String errorMessage = null;

        try {
            BuyPackRequest request = new BuyPackRequest(getContext(), product, dialog.storeName);
            request.setAlert(false);
            request.execute();
            cardNames = request.getPlayerIds();

            // Runs only after the buy request succeeds, and if it throws, the whole purchase is
            // reported as failed.
            OnboardingSequence.requestCardsData(PelnovanApplication.appContext);

        } catch (Exception e) {
            // The error text follows the same rules as in PackLoadTask: the JSON "error" field,
            // else the raw message, else the fatal_error string.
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
            if (dialog.packListener != null) {
                dialog.packListener.onPackPurchased(product, cardNames);
            }

            dialog.dismiss();
        }
    }
}
