/*
 * Action sheet that lists every LanguageCode except Default, one row each, labelled by the code's
 * string resource. A caller builds it with newInstance and attaches a LanguageListener through the
 * chainable setListener, and a tap reaches that listener through LanguageClickListener.
 */
package com.pelnovan.android.ui.options;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnovan.android.enums.LanguageCode;
import com.pelnovan.walkingdead.R;

public class LanguageSelectionFragment extends BaseActionSheet {
    public static final String TAG7 = LanguageSelectionFragment.class.getSimpleName();

    /**
     * Not stored in the arguments. If it is null, for example after the fragment is recreated, a
     * tap only dismisses the sheet.
     */
    public LanguageListener listener;

    public static LanguageSelectionFragment newInstance() {
        return new LanguageSelectionFragment();
    }

    public LanguageSelectionFragment setListener(LanguageListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getTitleResId() {
        return R.string.language_selection;
    }

    @Override
    public void populateItems(LayoutInflater li, ViewGroup parent) {
        for (LanguageCode code : LanguageCode.values()) {
            // Default is left out, so the user can only pick an explicit language.
            if (code != LanguageCode.Default) {
                TextView v = (TextView) li.inflate(R.layout.item_registration_action, parent, false);
                v.setText(code.getStringResource());
                v.setOnClickListener(new LanguageClickListener(this, code));
                parent.addView(v);
            }
        }
    }
}
