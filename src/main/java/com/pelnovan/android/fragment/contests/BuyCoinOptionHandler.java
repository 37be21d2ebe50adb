/*
 * Routes a choice from the buy-coin options on a contest detail screen to one of three actions.
 * BuyCoins opens the coin store. RedeemCoins and WatchToEarn ask the host activity to show a
 * Tapjoy placement.
 */
package com.pelnovan.android.fragment.contests;

import android.widget.Toast;

import com.pelnovan.android.activity.contests.ContestsDetailActivity;
import com.pelnovan.android.activity.store.StoreViewerActivity;
import com.pelnovan.android.enums.BuyCoinOption;
import com.pelnovan.android.util.TapjoyHelper;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

class BuyCoinOptionHandler implements com.pelnovan.android.ui.options.BuyCoinOptionListener {
    private final ContestDetailFragment fragment;

    BuyCoinOptionHandler(final ContestDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBuyCoinOptionSelected(BuyCoinOption option) {
        switch (option) {
            case BuyCoins:
                // The store intent is built from the fragment's current activity, so the fragment
                // must be attached when an option is picked.
                fragment.startActivity(StoreViewerActivity.createCoinStoreIntent(fragment.getActivity()));
                break;
            // Both Tapjoy cases cast the host to ContestsDetailActivity, so this handler only
            // works inside that activity.
            case RedeemCoins:
                ((ContestsDetailActivity) fragment.getActivity())
                        .showTapjoyPlacement(TapjoyHelper.TjPlacementName.OfferWall);
                break;
            case WatchToEarn:
                // The long toast is posted before the placement is requested, so it is already on
                // screen while the placement is being fetched.
                ToastHelper.showToast(R.string.loading_video, Toast.LENGTH_LONG);
                ((ContestsDetailActivity) fragment.getActivity())
                        .showTapjoyPlacement(TapjoyHelper.TjPlacementName.WatchToEarn);
        }
    }
}
