/*
 * Applies a picked language to the settings fragment through the click listener that opened the
 * picker.
 */
package com.pelnovan.android.fragment.settings;

import com.pelnovan.android.enums.LanguageCode;
import com.pelnovan.android.ui.options.LanguageListener;

class LanguageSelectedListener implements LanguageListener {
    final LanguageClickListener clickListener;

    LanguageSelectedListener(LanguageClickListener l) {
        clickListener = l;
    }

    @Override
    public void onLanguageSelected(LanguageCode languageCode) {
        // The code is stored even when the label view is gone, because saveSettings later sends
        // languageCode in the profile update.
        clickListener.fragment.languageCode = languageCode.getCode();
        // languageText is null once onDestroyView has run, so the label is updated only while the
        // view exists.
        if (clickListener.fragment.languageText != null) {
            clickListener.fragment.languageText.setText(languageCode.getStringResource());
        }
    }
}
