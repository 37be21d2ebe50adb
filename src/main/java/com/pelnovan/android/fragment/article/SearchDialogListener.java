/*
 * Applies the text entered in the search dialog to the article adapter's filter. A non-empty
 * search relabels the action button so its next tap clears the search.
 */
package com.pelnovan.android.fragment.article;

import android.text.TextUtils;

import com.pelnovan.android.ui.dialogs.BaseMessageDialog;
import com.pelnovan.android.ui.dialogs.ButtonListener;
import com.pelnovan.walkingdead.R;

class SearchDialogListener implements ButtonListener {
    final SearchArticleFragment fragment;

    SearchDialogListener(SearchArticleFragment f) {
        fragment = f;
    }

    @Override
    public boolean onButtonClick(BaseMessageDialog.ButtonType type, String tag, String input) {

        // Only the right button acts on the input; any other button changes nothing.
        if (type == BaseMessageDialog.ButtonType.RIGHT_BUTTON) {
            if ( fragment.adapter != null) {
                // Empty input resets the filter to "" and leaves the button label as it was.
                if (TextUtils.isEmpty(input)) {
                    fragment.adapter.getFilter().filter("");
                } else {
                    fragment.adapter.getFilter().filter(input);
                    fragment.actionButton.setText(R.string.clear_search);
                }
            }
        }
        // Returns true for every button type, whether or not a filter was applied.
        return true;
    }
}
