/*
 * Hides the menu item given at construction while the search action view is expanded, and shows it
 * again on collapse; returning true lets each expand or collapse go ahead.
 */
package com.pelnovan.android.activity.trades;

import android.view.MenuItem;

class SearchMenuExpandListener implements MenuItem.OnActionExpandListener {

    final ViewTradesActivity activity;
    final MenuItem menuItem;

    SearchMenuExpandListener(ViewTradesActivity activity, MenuItem menuItem) {
        this.activity = activity;
        this.menuItem = menuItem;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        menuItem.setVisible(false);
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        menuItem.setVisible(true);
        return true;
    }

}
