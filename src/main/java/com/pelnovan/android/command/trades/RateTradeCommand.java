/*
 * Command that sends a rating for one trade through RateTradeRequest and, once that succeeds,
 * sends the rate trade broadcast.
 */
package com.pelnovan.android.command.trades;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.tasks.trade.RateTradeRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class RateTradeCommand extends BasePelnovanCommand {

    private String tradeId;
    /**
     * Passed to the request as given, with no range check here. It is 0 when the no-argument
     * constructor is used.
     */
    private int rating;

    public RateTradeCommand() {
    }

    public RateTradeCommand(String tradeId, int rating) {
        this.tradeId = tradeId;
        this.rating = rating;
    }

    @Override
    public String logSummary() {
        return "RateTradeCommand";
    }

    @Override
    public boolean same(Command command) {
        // Two ratings of the same trade are never reported as the same command.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        RateTradeRequest task = new RateTradeRequest(context, tradeId, rating);
        task.execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendRateTradeBroadcast();
    }
}
