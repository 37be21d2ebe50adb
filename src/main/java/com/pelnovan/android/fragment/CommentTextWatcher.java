package com.pelnovan.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

 /**
 * Forwards text changes to the dialog's optional watcher and keeps
 * the count of remaining characters up to date.
 */
class CommentTextWatcher implements TextWatcher {
    final CommentDialog owner;

    CommentTextWatcher(CommentDialog commentDialog) {
        owner = commentDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        // Forwards the call only when an extra watcher is set.
        if (owner.textWatcher != null) {
            owner.textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    //When the text changes this method is called
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (owner.textWatcher != null) {
            owner.textWatcher.onTextChanged(s, start, before, count);
        }
    }


    //Once the text has changed this method is called
    @Override
    public void afterTextChanged(Editable s) {
    	//if a watcher is set, forward the call to it
        if (owner.textWatcher != null) {
            owner.textWatcher.afterTextChanged(s);
        }
        
        //once text is entered update the count
        int inputCharacterCount = s.length();
        String noOfCharacters = Integer.toString(owner.maxCharacters - inputCharacterCount);
        owner.inputCount.setText(noOfCharacters);
    }
}
