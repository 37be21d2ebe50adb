/*
 * Recolours the fan name field after every edit. The validity rule itself lives in the fragment's
 * isFanNameValid, which this watcher calls without passing the text.
 */
package com.pelnovan.android.fragment.onboarding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelnovan.walkingdead.R;

/**
 * Shows while typing whether the fan name is acceptable: the text turns red when it is not (too
 * short, too long or holding a blacklisted word) and white when it is.
 */
class FanNameTextWatcher implements TextWatcher {
    final FanNameFragment fragment;

    FanNameTextWatcher(FanNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field counts as valid, so clearing the text turns it back to white instead of
        // leaving it red.
        boolean valid = TextUtils.isEmpty(s) || fragment.isFanNameValid();
        // 0xFFFFFFFF is opaque white; the red comes from the app's resources.
        fragment.fanNameEdit.setTextColor(valid ? 0xFFFFFFFF
                : fragment.getResources().getColor(R.color.declined_red));
    }
}
