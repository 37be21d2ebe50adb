/*
 * Click handler for the fan panel in trade dialogs; it opens FanProfileActivity for the stored id,
 * using the view-trades activity as context.
 */
package com.pelnovan.android.activity.trades;

import android.view.View;

import com.pelnovan.android.activity.fanfeed.FanProfileActivity;

class FanInfoClickListener implements View.OnClickListener {
    final ViewTradesActivity activity;
    final String accountId;

    FanInfoClickListener(ViewTradesActivity viewTradesActivity, String fanId) {
        activity = viewTradesActivity;
        accountId = fanId;
    }

    @Override
    public void onClick(View view) {
        FanProfileActivity.start(activity, accountId);
    }
}
