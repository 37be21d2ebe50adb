package com.pelnovan.android.activity.settings;

import com.pelnovan.android.fragment.ToolTipFragment;

/**
 * Fragment shown by LanguageActivity; it has no layout resource of its own.
 */
public class LanguageSettingsFragment extends ToolTipFragment {
    final LanguageActivity activity;

    public LanguageSettingsFragment() {
        this.activity = null;
    }

    LanguageSettingsFragment(LanguageActivity activity) {
        this.activity = activity;
    }
    @Override
    protected int getLayoutId() {
        // Zero means no layout resource is given for this fragment.
        return 0;
    }
}
