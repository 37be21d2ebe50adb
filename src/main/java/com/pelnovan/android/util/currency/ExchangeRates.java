/*
 * Maps upper-case currency codes to rates against a base currency. A map is built either with just
 * the base at rate 1 or from a JSON object with base, date and rates fields. convert divides by
 * the rate, so a rate means units of that currency per one unit of base.
 */
package com.pelnovan.android.util.currency;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ExchangeRates {

    private HashMap<String, Double> rates;
    private String baseCurrency;
    private String date;

    public ExchangeRates(String baseCurrency) {
        this.baseCurrency = baseCurrency;
        this.rates = new HashMap<>();
        putRate(baseCurrency, 1.0d);
    }

    public ExchangeRates(JSONObject object) {
        String baseCurrency = object.optString("base", "");
        String date = object.optString("date", "");

        this.baseCurrency = baseCurrency;
        this.date = date;
        this.rates = new HashMap<>();

        JSONObject ratesObject = object.optJSONObject("rates");
        if (ratesObject != null) {
            for (Iterator<String> it = ratesObject.keys(); it.hasNext();) {
                String key = it.next();
                // A rate that is missing or not numeric falls back to 1.0.
                putRate(key, ratesObject.optDouble(key, 1.0d));
            }
        }
    }

    public void putRate(String curreny, double rate) {
        if (!TextUtils.isEmpty(curreny)) {
            curreny = curreny.toUpperCase();
            // The first rate stored for a code wins. Later puts of the same code, in any letter
            // case, are ignored.
            if (!rates.containsKey(curreny)) {
                rates.put(curreny, rate);
            }
        }
    }

    public double getRate(String currency) {
        double res = 1.0d;
        if (!TextUtils.isEmpty(currency)) {
            currency = currency.toUpperCase();
            if (rates.containsKey(currency)) {
                res = rates.get(currency);
            }
        }
        return res;
    }

    /**
     * Turns an amount in the given currency into the base: for example, 90 at rate 0.9 gives 100.
     * Empty or unknown codes use rate 1.
     */
    public double convert(String currency, double value) {
        double rate = getRate(currency);
        return value/rate;
    }

}
