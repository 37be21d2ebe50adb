/*
 * Asks the user to confirm resigning from the contest in a two-button message dialog.
 * ResignDialogButtonListener handles the answer.
 */
package com.pelnovan.android.fragment.contests;

import android.view.View;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.walkingdead.R;

class ResignClickListener implements View.OnClickListener {
    final ContestDetailFragment fragment;

    ResignClickListener(final ContestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        final BaseMessageDialog dialog = BaseMessageDialog.createWithMessage(
                fragment.getString(R.string.resign_dialog_title),
                fragment.getString(R.string.resign_dialog_message));

        // Enables the left button, which the button listener treats as cancel.
        dialog.withLeftButton(true);
        // The dialog is passed to the listener so the left button can dismiss it.
        dialog.withButtonListener(new ResignDialogButtonListener(this, dialog));
        dialog.showIn(fragment.getActivity());
    }
}
