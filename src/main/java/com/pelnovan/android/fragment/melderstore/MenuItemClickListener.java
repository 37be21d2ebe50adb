/*
 * A click listener for a menu item's action view; it forwards the click, with the item captured at
 * construction, to the fragment's onOptionsItemSelected.
 */
package com.pelnovan.android.fragment.melderstore;

import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {

    final MelderStoreFragment fragment;
    final MenuItem menuItem;

    MenuItemClickListener(MelderStoreFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View view) {
        fragment.onOptionsItemSelected(menuItem);

    }

}
