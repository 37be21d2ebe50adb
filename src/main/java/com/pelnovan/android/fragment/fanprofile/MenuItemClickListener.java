/*
 * Click handler that routes a view click to the FanProfileFragment's onOptionsItemSelected with a
 * fixed menu item, so the view acts like that menu entry.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.view.MenuItem;
import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
  final FanProfileFragment fragment;
  final MenuItem menuItem;

  MenuItemClickListener(FanProfileFragment parent, MenuItem menuItem) {
    fragment = parent;
    this.menuItem = menuItem;
  }

  @Override
  public void onClick(View v) {
    fragment.onOptionsItemSelected(menuItem);
  }

}
