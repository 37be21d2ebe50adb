/*
 * Handles only the keyboard's search action: it reports a right-button click to the owner's
 * listener and then dismisses the dialog. Any other action returns false, so default handling
 * continues.
 */
package com.pelnovan.android.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog.ButtonType;

//When the user hits the search key, invoke the right button listener (Search)
    //and dismiss the dialog.
   class SearchDialogEditorListener implements TextView.OnEditorActionListener {

        final SearchDialog owner;

       SearchDialogEditorListener(SearchDialog searchDialog)
        {
            owner = searchDialog;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean enterHit = false;
            if(actionId == EditorInfo.IME_ACTION_SEARCH){
                enterHit = true;
                if(owner.buttonListener != null){
                    // The labels are passed as null; the wrapping callback, when present, supplies
                    // the query in the right argument itself.
                    owner.buttonListener.onButtonClick(ButtonType.RIGHT_BUTTON, null, null);
                }

                // The dialog is dismissed whether or not a listener is set.
                owner.dismiss();
            }

            return enterHit;
        }
    }
