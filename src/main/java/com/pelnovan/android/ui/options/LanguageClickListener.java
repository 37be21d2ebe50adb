/*
 * Click handler for one language row. It reports the chosen LanguageCode to the sheet's listener
 * when one is set, and dismisses the sheet in either case.
 */
package com.pelnovan.android.ui.options;

import android.view.View;

import com.pelnovan.android.enums.LanguageCode;

class LanguageClickListener implements View.OnClickListener {
    final LanguageSelectionFragment outer;
    final LanguageCode language;

    LanguageClickListener(LanguageSelectionFragment _outer, LanguageCode _language) {
        this.outer = _outer;
        this.language = _language;
    }

    @Override
    public void onClick(View view) {
        if (outer.listener != null) {
            outer.listener.onLanguageSelected(language);
        }

        outer.dismiss();
    }
}
