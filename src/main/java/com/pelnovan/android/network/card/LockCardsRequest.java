/*
 * Sends a set of player ids to the lock or unlock endpoint, reads back the server's full list of
 * locked card ids, and stores that list on the current fan. buildParams and getPath shape the call
 * from the constructor values. parseResponse turns the response's "locked_cards" array into one
 * comma-joined string held in lockedCardIds. onDatabaseUpdate reads that field, so it must run
 * after parseResponse. It saves the list to the fan row, sends the fan-profile and card-lock
 * broadcasts, and can also raise a local "ALERT" message saying how many locks are left.
 */
package com.pelnovan.android.network.card;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.fragment.cards.CardDetailFragment2;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to lock or unlock cards
 *
 */
public class LockCardsRequest extends BasicHttpRequest {

    private String playerIds;
    private boolean lock;
    private String lockedCardIds;

    // If true, we display an alert box after successful lock
    private final boolean showAlert;

    public LockCardsRequest(Context context, String playerIds, boolean lock, boolean showAlert) {
        super(context);
        this.playerIds = playerIds;
        this.lock = lock;
        this.showAlert = showAlert;
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        // playerIds is sent exactly as given, so the caller must pass it already formatted.
        params.add("player_ids", playerIds);
        return params;
    }

    @Override
    protected String getPath() {
        // lock true gives "/profile/lock_cards" and false gives "/profile/unlock_cards".
        return "/profile/" + (lock ? "lock_cards" : "unlock_cards");
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        JSONObject responseJson = new JSONObject(response.getBodyAsString());
        // Starting from "" means an empty array stores an empty list. For example, ["12","7"]
        // becomes "12,7". A missing key makes getJSONArray throw JSONException, and a non-string
        // element fails the String cast.
        lockedCardIds = "";
        JSONArray locked_cards = responseJson.getJSONArray("locked_cards");
        for (int j = 0; j < locked_cards.length(); j++) {
            if (j > 0) {
                lockedCardIds += ",";
            }
            lockedCardIds += (String) locked_cards.get(j);
        }
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper dbHelper) throws java.sql.SQLException {
        Dao<Fan, String> fanDao = dbHelper.getFanDao();
        String fanId = UserSession.getInstance().getFanId();
        PelnovanDatabaseHelper tempHelper = PelnovanDatabaseHelper.getInstance();
        Fan fan = tempHelper.getFanDao().queryForId(fanId);
        // When the session fan has no stored row, nothing is saved and no broadcast or alert is
        // sent.
        if (fan != null) {
            fan.setLockedCards(lockedCardIds);
            fanDao.createOrUpdate(fan);
            BroadcastSender.sendFanProfileBroadcast(fanId);
            CardDetailFragment2.sendCardLock(getContext(), lockedCardIds);

            if (showAlert) {
                String message = lock ? getContext().getString(R.string.card_has_been_locked) : getContext().getString(R.string.card_has_been_unlocked);
                int totalLockedCards = UserSession.getInstance().getMaxLockedCards();
                // Locks left is the maximum minus the size of the fan's locked-card collection
                // after the new list is set. For example, a maximum of 5 with 4 locked gives 1,
                // which picks the singular R.string.card.
                int selectedLockedCards = totalLockedCards - fan.getLockedCards().size();
                String cardOrCards = selectedLockedCards == 1 ? getContext().getString(R.string.card) : getContext().getString(R.string.cards);
                message += "  " + getContext().getString(R.string.cards_left_to_lock, selectedLockedCards, cardOrCards);
                Intent alertIntent = new Intent("ALERT");
                alertIntent.putExtra(BaseActivity.TOAST_MESSAGE_EXTRA, message);
                // LocalBroadcastManager delivers this only to receivers in this app that are
                // registered for "ALERT".
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(alertIntent);
            }
        }
    }
}
