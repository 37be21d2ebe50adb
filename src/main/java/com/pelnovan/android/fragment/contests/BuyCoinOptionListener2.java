/*
 * Handles the option picked in the buy-coins sheet opened from the contest list. Buying opens the
 * coin store. Redeeming shows the offer wall placement. Watch-to-earn shows a loading toast and
 * then the video placement. The sheet is closed after the choice is handled.
 */
package com.pelnovan.android.fragment.contests;

import android.widget.Toast;

import com.pelnovan.android.activity.contests.ContestsActivity;
import com.pelnovan.android.activity.store.StoreViewerActivity;
import com.pelnovan.android.enums.BuyCoinOption;
import com.pelnovan.android.ui.options.BuyCoinOptionListener;
import com.pelnovan.android.ui.options.BuyCoinSheet;
import com.pelnovan.android.util.TapjoyHelper;
import com.pelnovan.android.util.ToastHelper;
import com.pelnovan.walkingdead.R;

class BuyCoinOptionListener2 implements BuyCoinOptionListener
{
    /**
     * The fragment that opened the sheet, used to reach its hosting activity.
     */
    final ContestListFragment owner;
    final BuyCoinSheet dialog;

    BuyCoinOptionListener2(final ContestListFragment owner, final BuyCoinSheet dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onBuyCoinOptionSelected(final BuyCoinOption option)
    {
        // The redeem and watch branches cast the host to ContestsActivity, so any other host fails
        // with ClassCastException. An option not listed here does nothing but still closes the
        // sheet.
        switch (option)
        {
            case BuyCoins:
                owner.startActivity(StoreViewerActivity.createCoinStoreIntent(owner.getActivity()));
                break;
            case RedeemCoins:
                // show offerwall (redeem)
                ((ContestsActivity) owner.getActivity()).showTapjoyPlacement(TapjoyHelper.TjPlacementName.OfferWall);
                break;
            case WatchToEarn:
                // show video
                ToastHelper.showToast(R.string.loading_video, Toast.LENGTH_LONG);
                ((ContestsActivity) owner.getActivity()).showTapjoyPlacement(TapjoyHelper.TjPlacementName.WatchToEarn);
                break;
        }
        // This runs after every branch, so the sheet never stays open once an option is chosen.
        dialog.dismiss();
    }
}
