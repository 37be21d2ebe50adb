package com.pelnovan.android.activity.contests;

import android.content.Context;

import com.pelnovan.android.network.contest.InviteRequest;
import com.pelnovan.android.util.Logger;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

/**
 * Sends the friends picked for a contest; the request marks them invited in the stored contest.
 */
class InviteRunnable implements Runnable {
    final Context context;
    final String contestId;
    final String invitees;

    InviteRunnable(Context context, String contestId, String invitees) {
        this.context = context;
        this.contestId = contestId;
        this.invitees = invitees;
    }

    @Override
    public void run() {
        try {
            new InviteRequest(context, contestId, invitees).execute();
        } catch (PermanentException e) {
            Logger.log(InviteRunnable.class, e.getMessage());
        } catch (TransientException e) {
            Logger.log(InviteRunnable.class, e.getMessage());
        }
    }
}
