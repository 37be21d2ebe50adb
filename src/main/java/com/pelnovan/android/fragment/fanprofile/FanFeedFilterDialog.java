/*
 * Dialog that lets the user pick the comment filter with a spinner and hands each choice to the
 * parent FanFeedCommentFragment. It must be shown through that fragment's child fragment manager,
 * because onCreateDialog casts getParentFragment to read the current filter and
 * FilterSelectionListener casts it again to set the new one. The filter is applied as soon as an
 * item is selected.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;

import com.pelnovan.walkingdead.R;

public class FanFeedFilterDialog extends DialogFragment {

    // the first selection event comes from restoring the current filter, not from the user
    boolean ignoreNextSelection = true;
    private Spinner filterSpinner;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setPositiveButton("Done", new DialogDismissListener(this));

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.dialog_fan_feed_filter, null);
        filterSpinner = (Spinner) v.findViewById(R.id.filterSpinner);
        // The selection is set before the listener is attached, and the spinner position is taken
        // to be the filter's ordinal, so the spinner entries must follow FilterType's order.
        filterSpinner.setSelection(((FanFeedCommentFragment) getParentFragment()).getFilterType().ordinal());
        filterSpinner.setOnItemSelectedListener(new FilterSelectionListener(this));
        builder.setView(v);

        final AlertDialog dialog = builder.create();
        // Button styling waits for the show listener because AlertDialog buttons do not exist
        // until the dialog is shown.
        dialog.setOnShowListener(new FilterDialogShowListener(this));

        return dialog;
    }

}
