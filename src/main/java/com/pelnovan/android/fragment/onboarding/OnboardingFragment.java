/*
 * Common base type for onboarding steps; adds nothing to ToolTipFragment.
 */
package com.pelnovan.android.fragment.onboarding;

import com.pelnovan.android.fragment.ToolTipFragment;

public abstract class OnboardingFragment extends ToolTipFragment {
}
