/*
 * Refreshes the owning fragment's contest data each time the claim broadcast it is registered for
 * arrives.
 */
package com.pelnovan.android.fragment.contests;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ContestListRefreshReceiver extends BroadcastReceiver
{
    final ContestListFragment owner;

    ContestListRefreshReceiver(final ContestListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        owner.refreshData();
    }
}
