/*
 * Converts amounts using one shared set of exchange rates, which starts out knowing only USD at
 * rate 1 and is replaced when a download succeeds. refreshRates runs fetchRates off the calling
 * thread through FetchRatesTask. fetchRates reads the rates URL from the app's string resources
 * and parses the JSON reply into ExchangeRates. It swaps the new rates in only after parsing
 * succeeds, so a failed fetch keeps the previous rates.
 */
package com.pelnovan.android.util.currency;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class CurrencyConverter {

    private static CurrencyConverter instance;
    private ExchangeRates rates;

    private CurrencyConverter() {
        rates = new ExchangeRates("USD");
    }

    public static CurrencyConverter getInstance() {
        if (instance == null) {
            instance = new CurrencyConverter();
        }
        return instance;
    }

    /**
     * Until rates are fetched, every currency resolves to rate 1, so value comes back unchanged.
     */
    public double convert(String currency, double value) {
        return rates.convert(currency, value);
    }

    public void refreshRates() {
        new FetchRatesTask(this).execute();
    }

    public boolean fetchRates() {
        HttpURLConnection urlConnection = null;
        InputStream stream = null;
        try {
            URL url = new URL(com.pelnovan.android.PelnovanApplication.appContext.getString(com.pelnovan.walkingdead.R.string.exchange_rates_url));
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(30000);
            urlConnection.connect();

            //check if request was successful
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }

            //get content as string
            stream = urlConnection.getInputStream();
            StringBuffer buffer = new StringBuffer("");
            byte[] b = new byte[1024];
            int read;
            while ((read = stream.read(b)) != -1)
                buffer.append(new String(b, 0, read, "UTF-8"));

            JSONObject object = new JSONObject(buffer.toString());
            ExchangeRates rates2 = new ExchangeRates(object);
            // Assigns to the singleton rather than to this, so the new rates land in the shared
            // converter whichever instance ran the fetch.
            CurrencyConverter.getInstance().rates = rates2;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                //close both stream and http url connection
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {}
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return true;
    }

}
