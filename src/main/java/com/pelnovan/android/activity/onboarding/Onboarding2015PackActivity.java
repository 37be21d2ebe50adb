/*
 * Shows the onboarding pack screen by giving the base activity a PackFragment as its initial
 * fragment.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.fragment.ToolTipFragment;

public class Onboarding2015PackActivity extends BaseActivity {
    @Override
    protected ToolTipFragment getInitialFragment() {
        return PackFragment.newInstance();
    }
}
