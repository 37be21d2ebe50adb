package com.pelnovan.android.activity.contests;

import android.content.Context;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.network.contest.ContestStartersPointsRequest;
import com.pelnovan.android.util.Logger;

/**
 * Fetches a contest's rank, points and cards in play; the request stores them and announces the
 * contest's update itself.
 */
class StartersPointsRunnable implements Runnable {
    final Context context;
    final String contestId;

    StartersPointsRunnable(Context context, String contestId) {
        this.context = context;
        this.contestId = contestId;
    }

    @Override
    public void run() {
        try {
            new ContestStartersPointsRequest(context, contestId).execute();
        } catch (PermanentException e) {
            Logger.log(StartersPointsRunnable.class, e.getMessage());
        } catch (TransientException e) {
            Logger.log(StartersPointsRunnable.class, e.getMessage());
        }
    }
}
