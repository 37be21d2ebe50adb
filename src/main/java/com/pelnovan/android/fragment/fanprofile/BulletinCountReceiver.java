/*
 * Broadcast receiver that asks the header fragment's bulletin count view to refresh its unseen
 * count, and skips the refresh while that view is not assigned.
 */
package com.pelnovan.android.fragment.fanprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BulletinCountReceiver extends BroadcastReceiver {
  final FanProfileHeaderFragment fragment;

  BulletinCountReceiver(FanProfileHeaderFragment parent) {
    fragment = parent;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (fragment.bulletinCount != null) fragment.bulletinCount.refreshUnseenCount();
  }

}
