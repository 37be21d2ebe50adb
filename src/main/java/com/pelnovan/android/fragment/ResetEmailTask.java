/*
 * Submits a new email address through UpdatePelnovanIdRequest for EmailVerificationFragment.
 * EmailSubmitClickListener starts it with an address it has already checked; the background step
 * turns any failure into a message. The main-thread step then either calls the fragment's
 * ResetCallback or shows that message in a dialog, and the owner reference gives it both the
 * fragment and the email field.
 */
package com.pelnovan.android.fragment;

import android.content.Context;
import android.text.TextUtils;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.request.account.UpdatePelnovanIdRequest;
import com.pelnovan.android.task.ProgressDialogTask;
import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.walkingdead.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs UpdatePelnovanIdRequest off the main thread with the checked email; a null result means
 * success.
 */
class ResetEmailTask extends ProgressDialogTask {

    final EmailSubmitClickListener owner;

    /**
     * Kept as the Editable passed in and turned into a string only in the background step.
     */
    final CharSequence email;

    ResetEmailTask(EmailSubmitClickListener owner, Context context, CharSequence email) {
        super(context);
        this.owner = owner;
        this.email = email;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Called with the empty Void array from EmailSubmitClickListener; the params are not used.
        return sendResetEmail((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    /**
     * Same contract as the verify request: null on success, otherwise a displayable message.
     * Non-JSON permanent errors are reported with the generic try-again message.
     */
    protected String sendResetEmail(Void... params) {
        String errorMessage = null;
        try {
            new UpdatePelnovanIdRequest(getContext(), email.toString()).execute();
        } catch (TransientException e) {
            // Transient failures get the fixed network error string instead of the exception text.
            errorMessage = getContext().getString(R.string.network_error);
        } catch (PermanentException e) {
            try {
                // A null message becomes an empty JSON object, which has no error key and so gets
                // the try-again message.
                JSONObject error = new JSONObject(e.getMessage() != null ? e.getMessage() : "{}");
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
        // Lets ProgressDialogTask handle the result first.
        super.onPostExecute(errorMessage);

        // A null or empty message means success; the callback is optional and is skipped when
        // unset.
        if (TextUtils.isEmpty(errorMessage)) {
            if (owner.fragment.listener != null) {
                owner.fragment.listener.onResetComplete();
            }
        } else {
            // Showing the dialog needs an attached fragment's manager, so nothing is shown if the
            // fragment was removed in the meantime; otherwise the email field also loses focus and
            // the keyboard is hidden.
            if (owner.fragment.isAdded()) {
                BaseMessageDialog.createWithTitle(errorMessage).show(
                        owner.fragment.getFragmentManager(), BaseMessageDialog.TAG);
                owner.emailField.clearFocus();
                ImageLoadHelper.setKeyboardVisible(owner.fragment.getActivity(), false);
            }
        }
    }
}
