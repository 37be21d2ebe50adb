/*
 * Drawer toggle that keeps the standard ActionBarDrawerToggle behaviour and also forwards each
 * slide offset to the owning activity's onDrawerSlideOffset.
 */
package com.pelnovan.android.activity;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class NavigationDrawerToggle extends ActionBarDrawerToggle
{
  final BaseNavigationDrawerActivity activity;

  NavigationDrawerToggle(final BaseNavigationDrawerActivity activity, Activity baseNavigationDrawerActivity,
      DrawerLayout drawerlayout, int drawer_open, int open, int close)
  {
    super(baseNavigationDrawerActivity, drawerlayout, drawer_open, open, close);
    this.activity = activity;
  }

  @Override
  public void onDrawerSlide(View drawerView, float slide)
  {
    // The superclass call runs first, so the toggle's own slide handling happens before the
    // activity sees the offset. The offset runs from 0 when the drawer is closed to 1 when it is
    // fully open.
    super.onDrawerSlide(drawerView, slide);
    this.activity.onDrawerSlideOffset(slide);
  }
}
