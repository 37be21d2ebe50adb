/*
 * Shows the language picker as a child dialog of the settings fragment. It passes itself to a
 * LanguageSelectedListener, which reaches the fragment through it.
 */
package com.pelnovan.android.fragment.settings;

import android.view.View;

import com.pelnovan.android.ui.options.LanguageSelectionFragment;

class LanguageClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    LanguageClickListener(SettingsFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        LanguageSelectionFragment.newInstance().setListener(new LanguageSelectedListener(this)).show(fragment.getChildFragmentManager(), LanguageSelectionFragment.TAG);
    }
}
