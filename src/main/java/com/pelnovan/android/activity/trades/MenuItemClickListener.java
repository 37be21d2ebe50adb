/*
 * Lets a plain view click act as a menu selection by forwarding the stored MenuItem to
 * BuildTradeActivity.onOptionsItemSelected.
 */
package com.pelnovan.android.activity.trades;

import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final BuildTradeActivity activity;
    final MenuItem menu;

    MenuItemClickListener(BuildTradeActivity buildTradeActivity, MenuItem menuItem) {
        activity = buildTradeActivity;
        menu=menuItem;
    }

    @Override
    public void onClick(View v) {
        activity.onOptionsItemSelected(menu);
    }
}
