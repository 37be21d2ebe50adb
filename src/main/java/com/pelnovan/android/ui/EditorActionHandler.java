/*
 * Handles the keyboard's done action (6, EditorInfo.IME_ACTION_DONE) on a ScrollPicker's text
 * field: empty text just redraws the current value, any other text goes to the entered and then
 * the committed listener; either way the field loses focus.
 */
package com.pelnovan.android.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class EditorActionHandler implements TextView.OnEditorActionListener {
	final ScrollPicker picker;

	EditorActionHandler(ScrollPicker picker) {
		this.picker = picker;
	}

	@Override
	public boolean onEditorAction(TextView textView, int action,
			KeyEvent event) {
		if (action == 6) {
			String current = picker.inputText.getText().toString();
			if (TextUtils.isEmpty(current)) {
				picker.refreshInputText();
				picker.clearFocus();
			} else {
				if (picker.textEnteredListener != null) {
					picker.textEnteredListener.onTextEntered(picker.inputText.getText().toString());
				}
				if (picker.textCommittedListener != null) {
					picker.textCommittedListener.onTextCommitted(picker.inputText.getText().toString());
				}
				picker.refreshInputText();
				picker.clearFocus();
			}
		}
		// Returning false leaves the action unconsumed, so the system's default handling for it
		// still runs.
		return false;
	}
}
