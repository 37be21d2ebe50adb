/*
 * Broadcast receiver that rewrites the points-this-week label from UserSession as a signed number
 * whenever its broadcast arrives.
 */
package com.pelnovan.android.fragment.cards;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.NumberFormatter;
import com.pelnovan.android.util.UserSession;

class PointsWeekReceiver extends BroadcastReceiver {
    PlayModeFragment fragment;

    PointsWeekReceiver(PlayModeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception while reading or formatting is logged under PlayModeFragment and
        // swallowed, which leaves the label unchanged.
        try {
            fragment.pointsThisWeekText.setText(NumberFormatter.toSignedString(UserSession.getInstance().getPointsThisWeek()));
        } catch (Exception e) {
            Logger.log(PlayModeFragment.class,
                    "Points this week receiver ate an exception"
            );
        }
    }
}
