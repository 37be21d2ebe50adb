/*
 * Sends a meld request for one player in the background behind a progress dialog. On success it
 * reloads the store; on failure it shows a toast and plays a sound. doMeld returns null for
 * success and an error message otherwise, and onPostExecute acts on that value alone. Error text
 * comes from an "error" field in JSON carried by the exception message, falling back to a generic
 * meld-failure string.
 */
package com.pelnovan.android.fragment.melderstore;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.activity.melderstore.MelderStoreActivity;
import com.pelnovan.android.api.meld.MeldRequest;
import com.pelnovan.android.registration.RegistrationManager;
import com.pelnovan.android.task.ProgressDialogTask;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.SoundPlayer;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

import org.json.JSONException;
import org.json.JSONObject;

class MeldTask extends ProgressDialogTask {
    final MelderStoreFragment fragment;

    MeldTask(MelderStoreFragment fragment, Context context, ProgressDialog progressDialog) {
        super(context, progressDialog);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast needs a real String[]. runMeld supplies a one-element array, and only element 0
        // is read.
        return doMeld((String[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        String errorMessage = (String) o;
        showResult(errorMessage);
    }

    protected String doMeld(String... playerIds) {
        String errorMessage = null;
        dismissOnFinish = true;

        try {
            new MeldRequest(fragment.getActivity(), playerIds[0]).execute();
            return null;
        } catch (TransientException e) {
            Logger.log(RegistrationManager.class, "Melder Store > TransientException :" + e.getMessage());
            // Transient failures always report the network-error string; their message is not
            // parsed.
            errorMessage = getContext().getString(R.string.network_error);
        } catch (PermanentException e) {
            String jsonString;
            Logger.log(RegistrationManager.class, "Melder Store > PermanentException :" + e.getMessage());

            jsonString = e.getMessage();
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject json = new JSONObject(jsonString);
                    // error_code is read as a string defaulting to "0", so a missing code parses
                    // to 0 and triggers no reload.
                    int error_code = Integer.parseInt(json.optString("error_code", "0")); //$NON-NLS-1$ //$NON-NLS-2$
                    // For these two codes a reload is requested, and the method still goes on to
                    // produce an error message. For example, {"error_code":"16453","error":"Sold"}
                    // reloads the store and returns "Sold", which is then toasted.
                    if (error_code == 16453 || error_code == 16454) {
                        // Reload the store for these error codes
                        MelderStoreActivity.reload();
                    }
                    if (json.has("error")) { //$NON-NLS-1$
                        errorMessage = json.getString("error");
                    }

                } catch (JSONException ex) {
                    Logger.log(RegistrationManager.class,
                            "Melder Store > PermanentException > JSONException :" + ex.getMessage());
                }
            }
        } catch (RuntimeException e) {
            String jsonString;

            // Other runtime failures are parsed the same way, but only the "error" field is used.
            // A message that is not JSON is logged and falls through to the generic text.
            jsonString = e.getMessage();
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    JSONObject json = new JSONObject(jsonString);

                    if (json.has("error")) { //$NON-NLS-1$
                        errorMessage = json.optString("error", "error!");
                    }

                } catch (JSONException ex) {
                    Logger.log(RegistrationManager.class,
                            "Melder Store > PermanentException > JSONException :" + ex.getMessage());
                }
            }
        }

        // if there was an error, and it hasn't been set yet, set it here
        if (errorMessage == null) {
            // Reached by every failure whose message yielded no "error" text.
            errorMessage = getContext().getString(R.string.meld_failure);
        }
        return errorMessage;
    }

    protected void showResult(String errorMessage) {
        // The superclass runs first, then the outcome is applied; a null message means the meld
        // went through.
        super.onPostExecute(errorMessage);
        if (errorMessage == null) {
            MelderStoreActivity.reload();
        } else {
            ToastHelper.showToast(errorMessage, Toast.LENGTH_LONG);
            SoundPlayer.getInstance().playAsset("deal-not-available.mp3");
        }
    }
}
