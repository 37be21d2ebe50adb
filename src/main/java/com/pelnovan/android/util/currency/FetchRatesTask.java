/*
 * Runs CurrencyConverter.fetchRates on a background thread and discards its success result, so a
 * failed refresh goes unreported.
 */
package com.pelnovan.android.util.currency;

import android.os.AsyncTask;

class FetchRatesTask extends AsyncTask<Void, Void, Void> {

    final CurrencyConverter owner;

    FetchRatesTask(CurrencyConverter owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        owner.fetchRates();
        return null;
    }
}
