/*
 * Handles the submit tap on EmailVerificationFragment: it hides the keyboard, checks the typed
 * address, and then either shows an error dialog or starts ResetEmailTask, which later uses this
 * listener's fragment and emailField.
 */
package com.pelnovan.android.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.walkingdead.R;

class EmailSubmitClickListener implements View.OnClickListener {

    final EmailVerificationFragment fragment;

    final EditText emailField;

    EmailSubmitClickListener(EmailVerificationFragment fragment, EditText emailField) {
        this.fragment = fragment;
        this.emailField = emailField;
    }

    private void hideKeyboard() {
        emailField.clearFocus();
        ImageLoadHelper.setKeyboardVisible(fragment.getActivity(), false);
    }

    @Override
    public void onClick(View v) {
        // Hiding comes first, so the keyboard is down for every outcome, including both error
        // dialogs.
        hideKeyboard();
        Editable email = emailField.getText();
        if (TextUtils.isEmpty(email)) {
            BaseMessageDialog.createWithTitle(
                    fragment.getString(R.string.email_error_empty)).show(
                    fragment.getFragmentManager(), BaseMessageDialog.TAG);

        } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            // Only non-empty text reaches this check, and matches() requires the whole text to fit
            // Patterns.EMAIL_ADDRESS, so stray trailing spaces fail.
            BaseMessageDialog.createWithTitle(fragment.getString(R.string.email_error_invalid))
                    .show(fragment.getFragmentManager(), BaseMessageDialog.TAG);

        } else {
            // The Editable itself is passed on; the task turns it into a string only when it runs
            // in the background.
            new ResetEmailTask(this, fragment.getActivity(), email).execute(new Void[0]);
        }
    }

}
