/*
 * Wraps the caller's listener and replaces the right argument with the comment text the user
 * typed; with no listener, returns true.
 */
package com.pelnovan.android.fragment;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog.ButtonType;
import com.pelnovan.android.ui.dialogs.ButtonListener;

class CommentDialogCallback implements ButtonListener {

    final ButtonListener callback;
    final CommentDialog dialog;


    CommentDialogCallback(CommentDialog commentDialog, ButtonListener buttonListener) {
        this.dialog = commentDialog;
        this.callback = buttonListener;
    }

     //If a listener is set it gets the entered comment text
     @Override
	public boolean onButtonClick(ButtonType buttonType, String left, String right) {
    	if (callback != null) {
			// The text is read at click time, so it reflects the final edits.
			return callback.onButtonClick(buttonType, left,
					dialog.input.getText().toString());
		} else {
			return true;
		}
	}
}
