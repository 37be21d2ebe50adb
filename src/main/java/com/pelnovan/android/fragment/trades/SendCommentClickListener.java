/*
 * When send is clicked, shows the stored comment in the comment item and reveals that item if it
 * is gone. It then clears the input and hides the keyboard.
 */
package com.pelnovan.android.fragment.trades;

import android.text.TextUtils;
import android.view.View;

import com.pelnovan.android.util.ImageLoadHelper;

class SendCommentClickListener implements View.OnClickListener {

    final TradeConfirmFragment fragment;
    final View view;

    SendCommentClickListener(TradeConfirmFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // TextUtils.isEmpty treats null and "" alike, so an unset comment does nothing, as does
        // any click during onboarding.
        if (!fragment.onboarding && !TextUtils.isEmpty(fragment.comment)) {
            // show comment
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
            fragment.commentView.setText(fragment.comment);
            fragment.commentInput.setText("");
            ImageLoadHelper.setKeyboardVisible(fragment.getActivity(), false);

        }
    }
}
