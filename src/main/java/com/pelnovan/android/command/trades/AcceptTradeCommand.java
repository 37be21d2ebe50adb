/*
 * Command that accepts one trade by id through AcceptTradeRequest. After success it sends the
 * accept broadcast, builds a ShowFanProfileCommand for the fan name held by UserSession and passes
 * it to d.b with the context, then tracks a Tapjoy event with the gained and lost card counts.
 */
package com.pelnovan.android.command.trades;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.tapjoy.Tapjoy;
import com.pelnovan.android.tasks.trade.AcceptTradeRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.command.fanfeed.ShowFanProfileCommand;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.UserSession;

public class AcceptTradeCommand extends BasePelnovanCommand {

    private String tradeId;

    /**
     * Both counts default to 0 and only the three-argument constructor sets them. They are used
     * for the Tapjoy event and are not sent with the request.
     */
    private int numberOfCardsToGain = 0;
    private int numberOfCardsToLose = 0;

    public AcceptTradeCommand() {
    }

    public AcceptTradeCommand(String tradeId, int numberOfCardsToGain, int numberOfCardsToLose) {
        this.tradeId = tradeId;
        this.numberOfCardsToGain = numberOfCardsToGain;
        this.numberOfCardsToLose = numberOfCardsToLose;
    }

    @Override
    public String logSummary() {
        return "AcceptTradeCommand";
    }

    @Override
    public boolean same(Command command) {
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        AcceptTradeRequest task = new AcceptTradeRequest(context, tradeId);
        task.execute();
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendAcceptTradeBroadcast();
        // The fan's own cards are read back, as the server has them after the swap.
        co.touchlab.android.superbus.a.d.b(context, new ShowFanProfileCommand(UserSession.getInstance().getFanName(), true, false));
        // The event is named Trade_Offer_Accepted and the two counts go in as named values. An
        // accept that gains 3 cards and loses 2 reports Cards Gained 3 and Cards Lost 2.
        Tapjoy.trackEvent("",
                "Trade_Offer_Accepted",
                "Cards Gained",
                "Cards Lost",
                "Cards Gained", numberOfCardsToGain,
                "Cards Lost", numberOfCardsToLose);
    }
}
