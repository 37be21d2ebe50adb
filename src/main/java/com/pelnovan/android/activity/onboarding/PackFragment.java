/*
 * Layout-only fragment that supplies the onboarding pack layout to BaseLayoutFragment through
 * getLayoutId.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.fragment.BaseLayoutFragment;
import com.pelnovan.walkingdead.R;

/**
 * Fragment showing the onboarding pack layout.
 */
public class PackFragment extends BaseLayoutFragment {
    /**
     * Returns a new fragment without setting an arguments bundle.
     */
    public static PackFragment newInstance() {
        PackFragment fragment = new PackFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_onboarding2015_pack;
    }
}
