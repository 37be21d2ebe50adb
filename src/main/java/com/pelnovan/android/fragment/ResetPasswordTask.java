/*
 * Sends SendVerifyRequest off the main thread for the address given by ResendEmailClickListener
 * and reports the outcome to the fragment that listener belongs to, reached as owner.owner.
 * Failures become a displayable message in the background. On the main thread, an empty message
 * triggers that fragment's ResetCallback and any other message is shown in a dialog.
 */
package com.pelnovan.android.fragment;

import android.content.Context;
import android.text.TextUtils;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.request.account.SendVerifyRequest;
import com.pelnovan.android.task.ProgressDialogTask;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.walkingdead.R;

import org.json.JSONException;
import org.json.JSONObject;

class ResetPasswordTask extends ProgressDialogTask {

    final ResendEmailClickListener owner;

    final CharSequence email;

    ResetPasswordTask(ResendEmailClickListener owner, Context context, CharSequence email) {
        super(context);
        this.owner = owner;
        this.email = email;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The Void params are ignored; the address comes from the constructor.
        return sendResetRequest((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    /**
     * Returns null on success, otherwise a message ready to show. A PermanentException whose
     * message is not JSON gets the generic try-again message.
     */
    protected String sendResetRequest(Void... params) {
        String errorMessage = null;
        try {
            new SendVerifyRequest(getContext(), email.toString()).execute();
        } catch (TransientException e) {
            // Transient failures use the fixed network error string.
            errorMessage = getContext().getString(R.string.network_error);
        } catch (PermanentException e) {
            try {
                // A null message becomes an empty string, which org.json cannot parse, so it lands
                // in the try-again branch below.
                JSONObject error = new JSONObject(e.getMessage() == null ? "" : e.getMessage());
                if (error.has("error")) {
                    errorMessage = error.getString("error");
                } else {
                    errorMessage = getContext().getString(R.string.error_toast_try_again);
                }
            } catch (JSONException e1) {
                errorMessage = getContext().getString(R.string.error_toast_try_again);
            }
        }
        return errorMessage;
    }

    protected void showResult(String errorMessage) {
        super.onPostExecute(errorMessage);

        // A null or empty message means success; the callback is optional.
        if (TextUtils.isEmpty(errorMessage)) {
            if (owner.owner.listener != null) {
                owner.owner.listener.onResetComplete();
            }
        } else {
            // Shown only while the fragment is attached, since the dialog needs its
            // FragmentManager; unlike ResetEmailTask, no field focus is cleared here.
            if (owner.owner.isAdded()) {
                BaseMessageDialog.createWithTitle(errorMessage).show(owner.owner.getFragmentManager(), BaseMessageDialog.TAG);
                ImageLoadHelper.setKeyboardVisible(owner.owner.getActivity(), false);
            }
        }
    }
}
