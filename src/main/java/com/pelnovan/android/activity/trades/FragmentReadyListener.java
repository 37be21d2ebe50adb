/*
 * On every back-stack change, finds the fragment in the container and, when it is a
 * BaseBuildTradeFragment, stores it as the activity's current card fragment.
 */
package com.pelnovan.android.activity.trades;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.pelnovan.android.fragment.trades.BaseBuildTradeFragment;
import com.pelnovan.walkingdead.R;

class FragmentReadyListener implements FragmentManager.OnBackStackChangedListener {
    final BuildTradeActivity activity;

    FragmentReadyListener(BuildTradeActivity buildTradeActivity) {
        activity=buildTradeActivity;
    }

    @Override
    public void onBackStackChanged() {
        // Store reference to selected fragment.
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        if (f != null && f instanceof BaseBuildTradeFragment) {
            activity.cardFragment = (BaseBuildTradeFragment) f;
            // Filter and search items are made visible only outside onboarding; this listener
            // never hides them.
            if (!activity.onboarding) {
                activity.filterItem.setVisible(true);
                activity.searchItem.setVisible(true);
            }
        }
    }
}
