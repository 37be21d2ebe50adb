/*
 * Claims the rewards attached to one bulletin by running GiftClaimRequest with that bulletin's id.
 */
package com.pelnovan.android.command.bulletin;

import android.content.Context;
import android.text.TextUtils;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.request.bulletin.GiftClaimRequest;

public class ClaimBulletinCommand extends BasePelnovanCommand {

    public ClaimBulletinCommand() {

    }

    public ClaimBulletinCommand(String bulletinIdWhoseRewardsToClaim) {
        this.bulletinId = bulletinIdWhoseRewardsToClaim;
    }

    /**
     * Null after the no-argument constructor; only the one-argument constructor sets it.
     */
    private String bulletinId;

    @Override
    public String logSummary() {
        return ClaimBulletinCommand.class.getSimpleName();
    }

    @Override
    public boolean same(Command other) {
        // Matches only another claim for the same bulletin id. TextUtils.equals also counts two
        // null ids as equal, so two commands built without an id match each other.
        if (other instanceof ClaimBulletinCommand) {
            if (TextUtils.equals(((ClaimBulletinCommand)other).bulletinId, bulletinId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        new GiftClaimRequest(context, bulletinId).execute();
    }
}
