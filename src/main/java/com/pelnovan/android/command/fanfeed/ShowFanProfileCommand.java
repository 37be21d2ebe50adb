/*
 * Loads a fan's profile, optionally with their cards and awards, via ProfileRequest with a timeout
 * of 30000. It then reports the result through broadcasts. After a card load, it compares the
 * fan's locked card ids with the cards stored for that fan. For the signed-in fan only, it hands
 * the ids with no stored card to a FanCardLocker on the background executor. A permanent failure
 * still sends the profile broadcast.
 */
package com.pelnovan.android.command.fanfeed;

import android.content.Context;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.b.social.ProfileRequest;
import com.pelnovan.android.command.BasePelnovanCommand;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.util.BackgroundExecutor;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.UserSession;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Command for fetching a fan profile from server.
 */
public class ShowFanProfileCommand extends BasePelnovanCommand {

    /**
     * Never null: the constructor maps a null name to "", so same() and onSuccess can call equals
     * on it.
     */
    String fanNameToShow = "";

    boolean requestCards;

    boolean requestAwards;

    public ShowFanProfileCommand(String fanToLoad, boolean requestCards, boolean requestAwards) {
        this.fanNameToShow = (fanToLoad != null) ? fanToLoad : "";
        this.requestCards = requestCards;
        this.requestAwards = requestAwards;
    }

    public ShowFanProfileCommand() {
        this("", false, false);
    }

    @Override
    public String logSummary() {
        return "ShowFanProfileCommand";
    }

    /**
     * Loads for the same fan are merged only when their card and award flags also match.
     */
    @Override
    public boolean same(Command command) {
        return command instanceof ShowFanProfileCommand
                && fanNameToShow
                .equals(((ShowFanProfileCommand)command).getFanNameToShow())
                && requestCards == ((ShowFanProfileCommand)command).requestCards
                && requestAwards == ((ShowFanProfileCommand)command).requestAwards;
    }

    @Override
    public void callCommand(Context context) throws PermanentException, TransientException {

        // Profile information
        ProfileRequest pr = new ProfileRequest(context, fanNameToShow, requestCards, requestAwards);
        pr.setTimeout(30000);
        pr.execute();
    }

    @Override
    public void onSuccess(final Context context) {
        // The profile broadcast goes first on every success; the cards and awards broadcasts
        // follow only for the parts requested.
        BroadcastSender.sendFanProfileBroadcast(fanNameToShow);
        if (requestCards) {
            try {
                // Reads what is stored locally: the Fan row whose id is the fan name, and every
                // FanCard row whose fan_id column holds that name. This relies on a stored Fan
                // row, since queryForId returns null when none exists and getLockedCards is then
                // called on it.
                Fan fan = PelnovanDatabaseHelper.getInstance().getFanDao().queryForId(fanNameToShow);
                List<FanCard> fcl = PelnovanDatabaseHelper.getInstance().getFanCardDao().queryBuilder()
                        .where().eq("fan_id", fanNameToShow).query();
                HashSet<String> lockedCards = fan.getLockedCards();

                // Collects the player id of each stored card; a duplicate entry changes nothing,
                // because the list is only used for contains.
                List<String> cardIds = new ArrayList<String>();
                List<String> cardsnotindb = new ArrayList<String>();
                for (FanCard fc : fcl) {
                    cardIds.add(fc.getPlayer().getPlayerId());
                }
                // locked cards whose players are not stored locally yet
                for (String sLockedCard : lockedCards) {
                    // For example, locked {p1, p2, p3} with stored cards for players p1 and p3
                    // gives cardsnotindb = [p2]. contains scans the whole list for each locked
                    // card.
                    if (!cardIds.contains(sLockedCard)) {
                        cardsnotindb.add(sLockedCard);
                    }
                }
                // The unlock acts on the signed-in fan's cards, so it runs only for their own profile.
                if (!cardsnotindb.isEmpty() && fanNameToShow.equals(UserSession.getInstance().getFanId())) {
                    // The locker receives this command, the missing ids and the context, and runs
                    // off the current thread; onSuccess does not wait for it.
                    BackgroundExecutor.execute(new FanCardLocker(this, cardsnotindb, context));
                }
            } catch (SQLException e) {
                // The SQLException is wrapped in an unchecked exception because this onSuccess
                // declares no checked exceptions. When it is thrown, the fan cards broadcast below
                // is skipped.
                throw new RuntimeException(e);
            }
            // Sent after the lock check even when no card was missing, but only if the queries did
            // not throw.
            BroadcastSender.sendFanCardsLoaderBroadcast(fanNameToShow);
        }
        if (requestAwards) {
            BroadcastSender.sendAwardsBroadcast();
        }
    }

    /**
     * A failed load sends the profile broadcast too, so the screens waiting for it reload what is
     * stored and end their refresh.
     */
    @Override
    public void onPermanentError(Context context, PermanentException e) {
        // Sent before the base error handling runs.
        BroadcastSender.sendFanProfileBroadcast(fanNameToShow);
        super.onPermanentError(context, e);
    }

    /**
     * Read by same() on the other command when comparing fan names.
     */
    public String getFanNameToShow() {
        return fanNameToShow;
    }

}
