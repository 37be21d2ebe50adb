/*
 * Copies the field's text into the owning dialog's arguments, under the key ARG_MSG, after every
 * edit; the other two TextWatcher callbacks are empty.
 */
package com.pelnovan.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the typed search text in the dialog's arguments, so a recreated dialog fills the field
 * with it again.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchDialog owner;

    SearchTextWatcher(SearchDialog searchDialog) {
        owner = searchDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A dialog created without an arguments bundle has nowhere to keep the text, so nothing is
        // saved.
        if (owner.getArguments() != null) {
            owner.getArguments().putString("ARG_MSG", s.toString());
        }
    }
}
