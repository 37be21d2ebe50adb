/*
 * Wraps the caller's listener and passes the current search text as the right argument; without a
 * listener, it returns true.
 */
package com.pelnovan.android.fragment;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog.ButtonType;
import com.pelnovan.android.ui.dialogs.ButtonListener;

 class SearchDialogCallback implements ButtonListener {

    final ButtonListener callback;
    final SearchDialog dialog;

    SearchDialogCallback(SearchDialog searchDialog, ButtonListener callback) {
        this.dialog = searchDialog;
        this.callback = callback;
    }

    @Override
    public boolean onButtonClick(ButtonType buttonType, String left, String right) {
        if (callback != null) {
            // The query is read at click time, so late edits are included.
            return callback.onButtonClick(buttonType, left, dialog.searchInput.getText().toString());
        }
        return true;
    }
}
