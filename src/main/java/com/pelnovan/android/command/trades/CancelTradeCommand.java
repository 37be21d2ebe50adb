/*
 * Command that runs CancelOrDeclineTradeRequest with a counter id and a cancel flag, then sends
 * the cancel broadcast and tracks a Tapjoy event.
 */
package com.pelnovan.android.command.trades;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.tapjoy.Tapjoy;
import com.pelnovan.android.tasks.trade.CancelOrDeclineTradeRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class CancelTradeCommand extends BasePelnovanCommand {

    private String counterId;
    /**
     * The request receives this flag together with the counter id. It is false when the
     * no-argument constructor is used.
     */
    private boolean isCancel;

    public CancelTradeCommand() {
    }

    public CancelTradeCommand(String counterId, boolean isCancel) {
        this.counterId = counterId;
        this.isCancel = isCancel;
    }

    @Override
    public String logSummary() {
        return "CancelTradeCommand";
    }

    @Override
    public boolean same(Command command) {
        // Returns false for every command, so two cancels of the same counter are not reported as
        // the same.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        CancelOrDeclineTradeRequest task = new CancelOrDeclineTradeRequest(context, counterId, isCancel);
        task.execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendCancelTradeBroadcast();
        // The same Trade_Offer_Declined event is tracked whether isCancel is true or false.
        Tapjoy.trackEvent("Trade_Offer_Declined");
    }
}
