/*
 * Command that loads one trade's details through TradeDetailsRequest, then sends the no-argument
 * form of the comments broadcast, which ArticleCommentsCommand sends with an article id.
 */
package com.pelnovan.android.command.trades;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.tasks.trade.TradeDetailsRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class TradeDetailsCommand extends BasePelnovanCommand {

    /**
     * Left null by the no-argument constructor. It reaches the request unchanged.
     */
    private String tradeId;

    public TradeDetailsCommand() {
    }

    public TradeDetailsCommand(String tradeId) {
        this.tradeId = tradeId;
    }

    @Override
    public String logSummary() {
        return "TradeDetailsCommand";
    }

    @Override
    public boolean same(Command command) {
        // Returns false for every command, including another details load for the same trade.
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {

        TradeDetailsRequest task = new TradeDetailsRequest(context, tradeId);
        task.execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendCommentsBroadcast();
    }

}
