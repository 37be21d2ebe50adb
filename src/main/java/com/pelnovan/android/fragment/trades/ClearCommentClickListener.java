/*
 * On click, empties the fragment's comment input and then hides the soft keyboard for the
 * fragment's activity; it holds nothing but the fragment reference.
 */
package com.pelnovan.android.fragment.trades;

import android.view.View;

import com.pelnovan.android.util.ImageLoadHelper;

class ClearCommentClickListener implements View.OnClickListener {

    final TradeConfirmFragment fragment;

    ClearCommentClickListener(TradeConfirmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commentInput.setText("");
        ImageLoadHelper.setKeyboardVisible(fragment.getActivity(), false);
    }
}
