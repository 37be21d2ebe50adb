/*
 * While the search action is expanded, hides the filter item and starts an analytics transaction;
 * on collapse it flushes that transaction and shows the filter item again.
 */
package com.pelnovan.android.activity.trades;

import android.view.MenuItem;

import com.pelnovan.android.fragment.trades.BaseBuildTradeFragment;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.walkingdead.R;

class SearchActionExpandListener implements MenuItem.OnActionExpandListener{
    final BuildTradeActivity activity;

    SearchActionExpandListener(BuildTradeActivity buildTradeActivity) {
        activity=buildTradeActivity;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem menuItem) {
        // Analytics.
        if (activity.cardFragment != null
                && activity.cardFragment instanceof BaseBuildTradeFragment) {
            // The transaction is named with the trades title and the current sort type's display
            // name.
            AnalyticsTracker.startTransaction(activity.getString(R.string.trades_title),
                    activity.getSortType().getName(activity));
        }

        activity.filterItem.setVisible(false);
        // Returning true lets the action view expand; false would keep it collapsed.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem menuItem) {
        // Flush and clear transaction.
        AnalyticsTracker.flushAndClearTransaction();

        activity.filterItem.setVisible(true);
        return true;
    }
}
