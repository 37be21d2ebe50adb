/*
 * For EmailVerificationFragment fields, hides the keyboard on any editor action and returns false,
 * so the TextView still runs its default handling for that action.
 */
package com.pelnovan.android.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

import com.pelnovan.android.util.ImageLoadHelper;

class HideKeyboardOnActionListener implements TextView.OnEditorActionListener {

    final EmailVerificationFragment fragment;

    HideKeyboardOnActionListener(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        hideKeyboard(v);
        return false;
    }

    private void hideKeyboard(TextView v) {
        v.clearFocus();
        ImageLoadHelper.setKeyboardVisible(fragment.getActivity(), false);
    }

}
