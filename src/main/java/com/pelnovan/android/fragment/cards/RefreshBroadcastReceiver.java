/*
 * Restarts the owning fragment's unpack animation whenever a broadcast it is registered for
 * arrives; the intent's action and extras are not checked.
 */
package com.pelnovan.android.fragment.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshBroadcastReceiver extends BroadcastReceiver
{
    final CardDetailFragment owner;


    public RefreshBroadcastReceiver(CardDetailFragment fragment)
    {
        owner = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        owner.startUnpackAnimation();
    }
}
