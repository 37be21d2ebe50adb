/*
 * Links the search input to the fragment. Non-blank text shows the cancel button and forwards the
 * query to onQueryChanged. Blank text hides the button and resets the search.
 */
package com.pelnovan.android.fragment.findfriends;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.pelnovan.android.util.ImageLoadHelper;

class SearchTextWatcher implements TextWatcher {
    final BaseFindFriendsFragment fragment;
    final View cancelButton;
    /**
     * Set just before resetSearch, which clears the input and fires this watcher again. That next
     * change is then swallowed instead of causing a second reset.
     */
    private boolean skipNext;

    SearchTextWatcher(BaseFindFriendsFragment fragment, View cancelButton) {
        this.fragment = fragment;
        this.cancelButton = cancelButton;
        this.skipNext = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing to do
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!skipNext) {
            final boolean clickable = !ImageLoadHelper.isBlank(s);
            // Show/hide cancel button
            final float alpha = clickable ? 1f : 0f;
            // Alpha and clickability change only on a real switch, so typing more characters does
            // not restart the fade.
            if (cancelButton.isClickable() != clickable) {
                cancelButton.animate().alpha(alpha);
                cancelButton.setClickable(clickable);
            }
            if (!clickable) {
                // Ignore the text change caused by resetting the input
                skipNext = true;
                fragment.resetSearch(false);
            } else {
                fragment.onQueryChanged(s);
            }
        } else {
            skipNext = false;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing to do
    }
}
