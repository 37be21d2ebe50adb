/*
 * Dialog that shows a text input instead of a title, plus a countdown of the characters left. The
 * arguments carry the hint under ARG_TITLE, any prefilled text under ARG_MSG, and the button
 * labels. fillMessage binds the views and computes the first count; after that, CommentTextWatcher
 * updates the count and forwards each change to the optional textWatcher. Any button listener is
 * wrapped by CommentDialogCallback, so the caller receives the typed text.
 */
package com.pelnovan.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.dialogs.ButtonListener;
import com.pelnovan.android.util.ImageLoadHelper;
import com.pelnovan.walkingdead.R;

public class CommentDialog extends BaseMessageDialog {
	
    /**
     * Read by CommentDialogCallback when a button is pressed.
     */
    EditText input;
    /**
     * Shared with CommentTextWatcher, which subtracts the current length from it.
     */
    int maxCharacters;
    TextView inputCount;
    /**
     * Optional extra watcher; CommentTextWatcher forwards every event to it when it is non-null.
     */
    TextWatcher textWatcher;

    @Override
    public BaseMessageDialog withButtonListener(ButtonListener listener) {
        // Routes every listener through setCallback, so callers always get the wrapped version.
        return setCallback(listener);
    }

    public static CommentDialog newInstance(String title, String message, String rightLabel) {
        // Passing null for the left label means no ARG_LEFT_TEXT is stored.
        return newInstance(title,message,rightLabel,null);
    }
     public static CommentDialog newInstance(String hint, String text, String rightText, String leftText) {
        CommentDialog bmd = new CommentDialog();
        Bundle args = new Bundle();
        args.putString("ARG_TITLE", hint);
        // Empty or null values are left out, so getString later returns null for them.
        if (!TextUtils.isEmpty(text)) args.putString("ARG_MSG", text);
        if (!TextUtils.isEmpty(rightText)) args.putString("ARG_RIGHT_TEXT", rightText);
        if (!TextUtils.isEmpty(leftText)) args.putString("ARG_LEFT_TEXT", leftText);
        bmd.setArguments(args);
        return bmd;
    }

    @Override
    public void fillTitle(View v) {
        // don't do anything in this case - no Title
    }
    
    

    @Override
    public void fillMessage(View v) {
        String hint = getArguments().getString("ARG_TITLE");
        String text = getArguments().getString("ARG_MSG");

        input = (EditText) v.findViewById(R.id.input);
        inputCount = (TextView) v.findViewById(R.id.input_count);

        maxCharacters = getResources().getInteger(R.integer.comment_max_characters);
        // The watcher is added before setText, so prefilling the text also goes through it.
        input.addTextChangedListener(new CommentTextWatcher(this));
        
        if (!TextUtils.isEmpty(hint)) {
            input.setHint(hint);
        }
        if (!TextUtils.isEmpty(text)) {
            input.setText(text);
            input.setSelection(text.length());
        }

        // Example: with a limit of 200 and 15 prefilled characters, the counter shows 185; a limit
        // smaller than the text gives a negative number.
        int inputLength = (input.getText() == null)? 0: input.getText().length();
        String noOfCharacters = Integer.toString(maxCharacters - inputLength);
        inputCount.setText(noOfCharacters);
            
        ImageLoadHelper.setKeyboardVisible(getActivity(), input, true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_comment;
    }

    public CommentDialog setCallback(ButtonListener listener) {
        // Calls super directly, because this class's own withButtonListener calls setCallback and
        // would recurse.
        super.withButtonListener(new CommentDialogCallback(this, listener));
        return this;
    }

	public void setTextWatcher(TextWatcher watcher) {
		textWatcher = watcher;
	}

}
