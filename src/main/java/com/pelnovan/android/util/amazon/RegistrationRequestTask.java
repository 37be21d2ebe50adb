/*
 * Performs one GET request to a full server address on a background thread and logs the reply
 * text. AdmMessenger.sendRequest builds it and starts it with execute(); no result reaches the
 * caller, and I/O failures are only logged.
 */
package com.pelnovan.android.util.amazon;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

class RegistrationRequestTask extends AsyncTask<Void, Void, Void> {
    final AdmMessenger messenger;
    final String url;
    RegistrationRequestTask(AdmMessenger messenger, String url) {
        this.messenger = messenger;
        this.url = url;
    }
    
    @Override
    protected Void doInBackground(Void... params) {
        HttpURLConnection connection = null;

        try {
            // A malformed address throws MalformedURLException here, which is logged below.
            URL url = new URL(this.url);
            
            connection = (HttpURLConnection) url.openConnection();

            connection.setRequestMethod("GET");
            // Finite timeouts, so a stalled server cannot hold the background
            // thread without limit.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.connect();

            // For an HTTP error status getInputStream throws IOException, so only the exception is
            // logged, not the error body.
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));
            String inputLine;
            StringBuilder reply = new StringBuilder();
            while ((inputLine = in.readLine()) != null) {
                // readLine strips line endings, so one newline is appended to each line to keep
                // the reply readable in the log.
                reply.append(inputLine + "\n");
            }
            in.close();

            Log.i("ADMMessenger", reply.toString());

        } catch (MalformedURLException e) {
            Log.e("ADMMessenger", e.getMessage(), e);
        } catch (ProtocolException e) {
            Log.e("ADMMessenger", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("ADMMessenger", e.getMessage(), e);
        } finally {
            if (connection != null) {
                // Runs on both the success and the failure path, so the connection is released
                // either way.
                connection.disconnect();
            }
        }

        // The Void result carries nothing, and no onPostExecute is defined.
        return null; //nothing to return
    }
}
