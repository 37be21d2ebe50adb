/*
 * Callback through which LanguageSelectionFragment reports the language the user tapped.
 */
package com.pelnovan.android.ui.options;

import com.pelnovan.android.enums.LanguageCode;

public interface LanguageListener {
    public void onLanguageSelected(LanguageCode code);
}
