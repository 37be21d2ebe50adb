/*
 * Email verification screen whose host activity must implement ResetCallback. onViewCreated wires
 * four things: a layout listener that hides the change-email container while the keyboard shrinks
 * the view; resending the verification email; editor actions on the email field; and submitting a
 * new address. initialHeight is shared with KeyboardVisibilityListener, where -1 means the view
 * has not been measured yet.
 */
package com.pelnovan.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelnovan.walkingdead.R;

public class EmailVerificationFragment extends ToolTipFragment {

    ResetCallback listener;

    /**
     * Written once by KeyboardVisibilityListener on the first layout with a non-zero height.
     */
    int initialHeight = -1;

    public EmailVerificationFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time rather than at first use if the host does not implement the
            // callback.
            listener = (ResetCallback) activity;
        } catch (ClassCastException cc) {
            Class c = activity.getClass();
            // The message includes the host's class name, so the failure points at the activity.
            throw new ClassCastException(c.getSimpleName() + " must implement OnRequestSubmittedCallback");
        }
    }

    @Override public void onViewCreated(final View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        final View containerView = root.findViewById(R.id.verify_email_contianer);
        // Fires on every layout pass, which is how keyboard show and hide are detected.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, root, containerView));
        
        //Click listener for Resend Email Button
        root.findViewById(R.id.verify_email_resend).setOnClickListener(new ResendEmailClickListener(this));

        //edit text and listeners for change Email
        EditText editText = (EditText) root.findViewById(R.id.change_email_edit);
        // Editor actions on the new-email field go to HideKeyboardOnActionListener.
        editText.setOnEditorActionListener(new HideKeyboardOnActionListener(this));

        //click listener for email submit button
        root.findViewById(R.id.change_email_send).setOnClickListener(new EmailSubmitClickListener(this, editText));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_email_verification;
    }

}
