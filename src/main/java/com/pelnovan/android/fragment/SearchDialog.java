/*
 * Search dialog with a text input in place of a title. Its argument layout matches the comment
 * dialog, and its right button defaults to "Search". fillMessage colours the input and attaches
 * SearchDialogEditorListener for the search key and SearchTextWatcher for changes. It then applies
 * the hint and any prefilled text. Button listeners are wrapped by SearchDialogCallback, so the
 * caller receives the query.
 */
package com.pelnovan.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.dialogs.ButtonListener;
import com.pelnovan.walkingdead.R;

public class SearchDialog extends BaseMessageDialog {

    /**
     * Read by SearchDialogCallback to take the query at click time.
     */
    EditText searchInput;

    @Override
    public BaseMessageDialog withButtonListener(ButtonListener callback) {
        // Every listener goes through setCallback, so the caller always gets the query in place of
        // the right label.
        return setCallback(callback);
    }

    public static SearchDialog newInstance(String hint, String text) {
        // Uses the literal label "Search" for the right button.
        return newInstance(hint, text, "Search");
    }

    public static SearchDialog newInstance(String hint, String text, String rightText) {
        return newInstance(hint, text, rightText, null);
    }

    public static SearchDialog newInstance(String hint, String text, String rightText, String leftText) {
        SearchDialog bmd = new SearchDialog();
        Bundle args = new Bundle();
        args.putString("ARG_TITLE", hint);
        // Empty values are omitted, so fillMessage sees null for them.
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

        searchInput = (EditText) v.findViewById(R.id.input);

        // The colour is applied in code, overriding whatever the layout sets.
        int textColor = getResources().getColor(R.color.app_text);
        searchInput.setTextColor(textColor);

        // Pressing the keyboard's search key reaches the button listener without a tap on the
        // button.
        searchInput.setOnEditorActionListener(new SearchDialogEditorListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        if (!TextUtils.isEmpty(hint)) {
            searchInput.setHint(hint);
        }
        if (!TextUtils.isEmpty(text)) {
            searchInput.setText(text);
            // The cursor is moved to the end of the prefilled query.
            searchInput.setSelection(text.length());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_search;
    }

    public SearchDialog setCallback(ButtonListener callback) {
        // Calls super directly, because this class's own withButtonListener calls back into
        // setCallback and would recurse.
        super.withButtonListener(new SearchDialogCallback(this, callback));
        return this;
    }

}
