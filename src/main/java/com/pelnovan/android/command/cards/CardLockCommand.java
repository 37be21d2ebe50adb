/*
 * Asks the server to change the lock state of the given player ids' cards through
 * LockCardsRequest. If the request throws a PermanentException whose message is JSON reporting the
 * locked-card limit, a local alert broadcast is sent and nothing is thrown. Any other failure is
 * rethrown. On success it sends the card-lock broadcast, then the fan-cards and fan-profile
 * broadcasts for the session's user id.
 */
package com.pelnovan.android.command.cards;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.network.card.LockCardsRequest;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class CardLockCommand extends BasePelnovanCommand {

    public CardLockCommand() {
    }

    public CardLockCommand(String playerIds, boolean cardShouldBeLocked, boolean showToastMessage) {
        this();
        this.playerIds = playerIds;
        this.cardShouldBeLocked = cardShouldBeLocked;
        this.showToastMessage = showToastMessage;
    }

    String playerIds;
    boolean cardShouldBeLocked;
    private boolean showToastMessage;

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {
        try {
            (new LockCardsRequest(context, playerIds, cardShouldBeLocked, showToastMessage)).execute();
        } catch (PermanentException e) {
            // If error is "too many locked cards" then broadcast a message.
            // else re-throw the exception.
            try {
                // The exception message is parsed as a JSON object; a message that is not JSON
                // raises JSONException and ends up in the catch below.
                JSONObject json = new JSONObject(e.getLocalizedMessage());

                if (json.has("status_msg") &&
                    TextUtils.equals(json.getString("status_msg"), "Bad request")) {
                    // For example, {"status_msg":"Bad request","error":"You can not have more than
                    // 25 locked cards."} reaches the broadcast, while "Bad request" with any other
                    // error text is rethrown.
                    if (json.has("error") &&
                        TextUtils.equals(json.getString("error"), "You can not have more than 25 locked cards.")){

                        // Sent through LocalBroadcastManager, so only receivers registered in this
                        // app see it.
                        Intent intent = new Intent("ALERT");
                        intent.putExtra("LOCKED_CARDS_LIMIT", "");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else {
                        // These rethrows are PermanentException rather than JSONException, so the
                        // handler below does not catch them.
                        throw new PermanentException(e);
                    }
                } else {
                    throw new PermanentException(e);
                }
            } catch(JSONException ex) {
                throw new PermanentException(e);
            }
        }
    }

    @Override
    public void onSuccess(Context context) {
        BroadcastSender.sendCardLockBroadcast();
        BroadcastSender.sendFanCardsLoaderBroadcast(UserSession.getInstance().getUserId());
        BroadcastSender.sendFanProfileBroadcast(UserSession.getInstance().getUserId());
    }

    @Override
    public String logSummary() {
        return "CardLockCommand";
    }

    @Override
    public boolean same(Command other) {
        return false;
    }

}
