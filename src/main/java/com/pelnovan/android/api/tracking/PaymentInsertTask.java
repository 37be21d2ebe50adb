/*
 * Background wrapper for one PaymentInsertRequest. The constructor captures the fields, and
 * doInBackground builds the request on the worker thread and executes it. Transient and permanent
 * errors are logged with the context's class and then dropped, so a failed payment event is lost
 * rather than retried.
 */
package com.pelnovan.android.api.tracking;

import android.content.Context;
import android.os.AsyncTask;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.util.Logger;

final class PaymentInsertTask extends AsyncTask<Void, Void, Void> {

    final Context context;
    final String coinBundleName;
    final String cost;
    final String currency;
    final String numCoins;

    PaymentInsertTask(Context context, String coinBundleName,
            String cost, String currency, String numCoins) {

        this.context = context;
        this.coinBundleName = coinBundleName;
        this.cost = cost;
        this.currency = currency;
        this.numCoins = numCoins;
    }

    @Override
    protected Void doInBackground(Void[] params) {
        return executeRequest(params);
    }

    protected Void executeRequest(Void[] params) {
        // The request is created on the worker thread rather than in the constructor, so
        // analyticsUrl is read when the task runs.
        PaymentInsertRequest req = new PaymentInsertRequest(context,
            coinBundleName, cost, currency, numCoins);
        try {
            req.execute();
        } catch (TransientException e) {
            Logger.log(context.getClass(), e.getMessage());
        } catch (PermanentException e) {
            Logger.log(context.getClass(), e.getMessage());
        }
        return null;
    }

}
