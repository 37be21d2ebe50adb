/*
 * Base class for the app's queued commands. After the bus's own permanent-error handling, it turns
 * the exception's JSON message into an "ALERT" local broadcast that carries the server's error
 * text. For the outdated-app codes the broadcast is also flagged to open the store.
 */
package com.pelnovan.android.command;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BasePelnovanCommand extends Command {

    @Override
    public void onPermanentError(Context context, PermanentException e) {
        super.onPermanentError(context, e);
        serverErrorMessageHandler(context, e);
    }

    /**
     * Static, so other code can reuse it. Example: {"error":"Expired","error_code":"30201"} sends
     * ALERT with toast "Expired" and the store flag; {"error_code":"30201"} alone sends nothing,
     * because error is empty.
     */
    public static void serverErrorMessageHandler(Context context, PermanentException e) {
        String error = null;
        int errorCode = 0;
        // A null message gives nothing to parse, so no broadcast is sent.
        if (e.getMessage() == null) {
            return;
        }
        Logger.log("Permanent Exception", e.getMessage());
        try {
            // A message that is not JSON leaves the error empty, so nothing is sent.
            JSONObject resp = new JSONObject(e.getMessage());
            error = resp.optString("error", "");
            // A missing error_code defaults to 0. Text that is not numeric is also treated
            // as 0.
            errorCode = Integer.parseInt(resp.optString("error_code", "0"));
        } catch (JSONException e2) {
            error = null;
        } catch (NumberFormatException e2) {
            // The error text was already read, so a non-numeric code still sends the alert, only
            // without the store flag.
            errorCode = 0;
        }
        if (!TextUtils.isEmpty(error)) {
            Intent intent = new Intent("ALERT");
            intent.putExtra(BaseActivity.TOAST_MESSAGE_EXTRA, error);
            // outdated app version: offer the Play Store
            if ((errorCode == 30101)
                    || (errorCode == 30201)) {
                intent.putExtra(BaseActivity.OPEN_PLAY_STORE_EXTRA, "true");
            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

}
