/*
 * Layout-only fragment that supplies R.layout.activity_container to BaseLayoutFragment through
 * getLayoutId.
 */
package com.pelnovan.android.activity.onboarding;

import com.pelnovan.android.fragment.BaseLayoutFragment;
import com.pelnovan.walkingdead.R;

/**
 * Fragment showing the container layout.
 */
public class ContainerFragment extends BaseLayoutFragment {
    /**
     * Returns a new fragment without setting an arguments bundle.
     */
    public static ContainerFragment newInstance() {
        ContainerFragment fragment = new ContainerFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_container;
    }
}
