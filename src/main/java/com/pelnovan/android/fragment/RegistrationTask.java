/*
 * Sends the guest conversion for GuestConversionFragment: in the background it runs
 * ConvertAnonRequest and then ExtraInfoRequest, mapping any failure to a RegistrationResult with a
 * message. On the main thread, success opens the activity's profile form and failure shows a
 * toast. The background step reads the fragment's registrationItem, provider fields and loaded
 * user, so these must be set before execute.
 */
package com.pelnovan.android.fragment;

import android.content.Context;
import android.widget.Toast;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.activity.GuestConversionActivity;
import com.pelnovan.android.enums.RegistrationItem;
import com.pelnovan.android.registration.RegistrationManager.RegistrationResult;
import com.pelnovan.android.request.account.ConvertAnonRequest;
import com.pelnovan.android.request.store.ExtraInfoRequest;
import com.pelnovan.android.task.ProgressDialogTask;
import com.pelnovan.android.util.ToastHelper;

import org.json.JSONObject;

/** Task for registering user with server */
class RegistrationTask extends ProgressDialogTask {

    final GuestConversionFragment fragment;

    RegistrationTask(GuestConversionFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute passes the String array built by register as params, in the order name, email,
        // password.
        return doRegistration((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onRegistrationResult((RegistrationResult) result);
    }

    protected RegistrationResult doRegistration(String... params) {
        // Starts as success and is replaced only in the catch blocks.
        RegistrationResult result = RegistrationResult.Create_Success;
        String displayName = params[0];
        String email = params[1];
        String password = params[2];
        String facebookError = "Unknown Error";

        try {
            // The identifier is the email for Pelnovan sign-ups and the provider's user id otherwise.
            String pelnovan = (fragment.registrationItem == RegistrationItem.Pelnovan) ? email
                    : fragment.providerUserId;
            // Besides the typed values, this sends the provider password from prefill and the
            // favorite ids from the loaded user. ExtraInfoRequest runs only if this call does not
            // throw, and a failure of either request ends the try.
            new ConvertAnonRequest(fragment.getActivity(),
                    displayName, fragment.registrationItem.getServerAuthTypeName(), pelnovan, email,
                    password, fragment.registrationPassword, fragment.user.getFavTeamId(),
                    fragment.user.getFavClassificationId(), fragment.user.getFavTeamId()).execute();

            // Get extra info
            new ExtraInfoRequest(fragment.getActivity()).execute();

        } catch (TransientException e) {
            // Transient failures show the exception's own message.
            result = RegistrationResult.Create_Failed.setMessage(e.getMessage());
        } catch (PermanentException e) {
            try {
                // A permanent failure's message is read as JSON for its error field; a missing
                // field or an unparseable message leaves Unknown Error.
                facebookError = (new JSONObject(e.getMessage()).optString("error", "Unknown Error"));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            result = RegistrationResult.Create_Failed.setMessage(facebookError);
        }

        return result;
    }

    protected void onRegistrationResult(RegistrationResult result) {
        // Hands the result to ProgressDialogTask's own onPostExecute before acting on it.
        super.onPostExecute(result);

        switch (result) {
        case Create_Success:
            // The fragment may be detached by the time the task ends, so the activity is checked
            // for null.
            if (fragment.getActivity() != null) {
                ((GuestConversionActivity) fragment.getActivity()).showProfileForm();
            }
            break;
        case Create_Failed:
        case Error_Toast:
            ToastHelper.showToast(result.getMessage(), Toast.LENGTH_LONG);
            break;
        }
    }
}
