/*
 * Command that sends a trade offer through OfferRequest with a description, a counter id, an
 * onboarding flag and a timestamp in seconds taken at call time. On success it calls a_2.a with
 * Trade_Offer_Sent, sends the trade broadcast and tracks a Tapjoy event of the same name.
 */
package com.pelnovan.android.command.trades;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.flurry.a.a_2;
import com.tapjoy.Tapjoy;
import com.pelnovan.android.tasks.trade.OfferRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.util.BroadcastSender;

public class TradeCommand extends BasePelnovanCommand {

    private String desc;
    private String counterId;
    /**
     * Passed to the request unchanged. It is false by default.
     */
    private boolean isOnboardingTrade;

    public TradeCommand() {
    }

    public TradeCommand(String desc, String counterId, boolean isOnboardingTrade) {
        this.desc = desc;
        this.counterId = counterId;
        this.isOnboardingTrade = isOnboardingTrade;
    }

    @Override
    public String logSummary() {
        return "TradeCommand";
    }

    @Override
    public boolean same(Command command) {
        return false;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        // Integer division cuts milliseconds down to whole seconds, so 5999 ms gives "5". Each run
        // of callCommand takes a fresh value.
        String timeStamp = Long.toString(System.currentTimeMillis() / 1000);

        OfferRequest task = new OfferRequest(context, desc, counterId, timeStamp, isOnboardingTrade);
        task.execute();
    }

    @Override
    public void onSuccess(Context context) {
        a_2.a("Trade_Offer_Sent");
        BroadcastSender.sendTradeBroadcast();
        Tapjoy.trackEvent("Trade_Offer_Sent");

    }
}
