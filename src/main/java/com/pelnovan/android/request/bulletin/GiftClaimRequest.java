/*
 * Claims a gift by id and applies the single reward the server reports. parseResponse records the
 * returned bulletin id and, through parseReward, reads the first key present among cards, ai,
 * coins and level, or broadcasts an ALERT carrying the error text. When the ids match, applyReward
 * saves any cards, broadcasts an alert describing the reward and marks the gift's bulletin
 * claimed.
 */
package com.pelnovan.android.request.bulletin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.database.Bulletin;
import com.pelnovan.android.database.Fan;
import com.pelnovan.android.database.FanCard;
import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.BasicHttpRequest;
import com.pelnovan.android.util.AnalyticsTracker;
import com.pelnovan.android.util.BroadcastSender;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;
import com.pelnovan.walkingdead.R;
import com.turbomanage.httpclient.HttpResponse;
import com.turbomanage.httpclient.ParameterMap;

import java.sql.SQLException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftClaimRequest extends BasicHttpRequest {

    protected String bulletinId;
    protected String giftId;

    /**
     * At most one of these four is set per response, because parseReward checks the keys in a
     * fixed order; null means that reward type is absent.
     */
    protected ArrayList<String> cardIds = null;
    protected Integer coins = null;
    protected String aiPack = null;
    protected Integer xp = null;

    public GiftClaimRequest(Context context, String giftId) {
        super(context);
        this.giftId = giftId;
    }

    @Override
    protected String getPath() {
        return "/store/claim_gift";
    }

    @Override
    protected ParameterMap buildParams() {
        ParameterMap params = new ParameterMap();
        params.add("gift_id", giftId);

        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) throws JSONException {
        JSONObject json = new JSONObject(response.getBodyAsString());
        // getString throws when bulletin is missing, so a response without it fails parsing before
        // any reward is read.
        bulletinId = json.getString("bulletin");

        parseReward(json);
    }

    protected void parseReward(JSONObject json) throws JSONException {
        // The key order sets priority: a response holding both cards and coins yields only the
        // cards.
        if (json.has("cards")) {
            cardIds = new ArrayList<>();

            JSONArray cards = json.getJSONArray("cards");
            for (int i = 0; i < cards.length(); i++) {
                JSONObject card = cards.getJSONObject(i);
                cardIds.add(card.getString("pid"));
            }

        } else if (json.has("ai")) {
            aiPack = json.getString("ai");

        } else if (json.has("coins")) {
            // optInt gives 0 when the value is not a number, so coins becomes 0 rather than
            // staying null.
            coins = json.optInt("coins");

        } else if (json.has("level")) {
            JSONObject level = json.getJSONObject("level");
            xp = level.optInt("xp");

        } else if (json.has("error")) {
            // An error reply sets no reward field, so applyReward later does nothing; the alert is
            // sent here, during parsing.
            Intent intent = new Intent("ALERT");
            intent.putExtra(BaseActivity.TOAST_MESSAGE_EXTRA, json.getString("error"));

            android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    @Override
    protected boolean isTransactional() {
        return true;
    }

    @Override
    protected void onDatabaseUpdate(PelnovanDatabaseHelper helper)
            throws SQLException {
        // the reward is applied only when the returned bulletin id matches the claimed gift id
        if (TextUtils.equals(giftId, bulletinId)) {
            applyReward(helper);
        }
    }

    protected void applyReward(PelnovanDatabaseHelper helper) throws SQLException {
        if (cardIds != null) {
            // Cards are keyed by player id and the session's fan id; the FanCard row for the pair
            // is either created with count 1 or has its count raised.
            final String fanId = UserSession.getInstance().getFanId();

            final Dao<FanCard, Integer> fanCardDao = helper.getFanCardDao();

            String logMessage = "";
            for (String playerId : cardIds) {
                // Builds a comma-separated id list for the log: ids p1 and p2 give p1, p2.
                logMessage += logMessage.length() > 0 ? ", " + playerId
                        : "" + playerId;

                FanCard fanCard = fanCardDao.queryForFirst(fanCardDao.queryBuilder()
                        .where().eq("player_id", playerId).and()
                        .eq("fan_id", fanId).prepare());

                // A duplicate id in cardIds finds the row saved on the earlier pass and is counted
                // again.
                if (fanCard == null) {
                    fanCard = new FanCard(1,
                            false, System.currentTimeMillis(), 0, new Fan(fanId),
                            new Player(playerId));
                } else {
                    fanCard.incrementCount();
                }

                fanCardDao.createOrUpdate(fanCard);
            }
            Logger.log(GiftClaimRequest.class, "Received player ids: "
                    + logMessage);

            BroadcastSender.sendFanCardsLoaderBroadcast(fanId);

            Intent intent = new Intent("ALERT");
            intent.putStringArrayListExtra(BaseActivity.CARDS_EXTRA, cardIds);
            // The pack image is read from the bulletin stored under giftId, so that bulletin must
            // already exist locally.
            intent.putExtra(BaseActivity.IMAGE_EXTRA, getPackImage2());

            android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

            // Each branch calls markClaimed itself after its alert, so a response with no
            // recognised reward leaves the bulletin unclaimed.
            markClaimed(helper);
        } else if (aiPack != null) {
            Intent intent = new Intent("ALERT");
            intent.putExtra(BaseActivity.AWARD_ID_EXTRA, aiPack);

            android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

            markClaimed(helper);
        } else if (coins != null) {
            Bundle args = new Bundle();
            args.putString(BaseActivity.DAILY_COINS_TITLE_EXTRA, getContext().getString(R.string.coins));
            args.putString(BaseActivity.DAILY_COINS_MESSAGE_EXTRA, String.format("You received %s coins.", coins));
            args.putString(BaseActivity.DAILY_COINS_SOUND_EXTRA, "earn-coins");
            args.putString(BaseActivity.DAILY_COINS_IMAGE_EXTRA, "icon-big-coin.png");
            args.putInt(BaseActivity.DAILY_COINS_STREAK_EXTRA, 0);
            Intent i = new Intent("ALERT");
            i.putExtra(BaseActivity.DAILY_COINS_EXTRA_BUNDLE_EXTRA, args);
            android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
            markClaimed(helper);

            // Tracked after the bulletin is marked claimed, with the coin count as the amount.
            AnalyticsTracker.trackCoinsAcquired("Claim", "Claim", coins, 0.0, "");
        } else if (xp != null) {
            // xp is compared with the session's current XP and the difference is shown: xp 150
            // against a current 100 shows 50 points. A smaller xp shows nothing but still marks
            // the bulletin claimed.
            int points = xp - UserSession.getInstance().getLevel().currentXp;
            if (points >= 0) {
                Bundle args = new Bundle();
                args.putString(BaseActivity.DAILY_COINS_TITLE_EXTRA, getContext().getString(R.string.xp_points));
                args.putString(BaseActivity.DAILY_COINS_MESSAGE_EXTRA, String.format("You received %s XP Points.", points));
                args.putString(BaseActivity.DAILY_COINS_SOUND_EXTRA, "earn-coins");
                args.putString(BaseActivity.DAILY_COINS_IMAGE_EXTRA, "icon-big-coin.png");
                args.putInt(BaseActivity.DAILY_COINS_STREAK_EXTRA, 0);
                Intent i = new Intent("ALERT");
                i.putExtra(BaseActivity.DAILY_COINS_EXTRA_BUNDLE_EXTRA, args);
                android.support.v4.content.LocalBroadcastManager.getInstance(getContext()).sendBroadcast(i);
            }
            
            markClaimed(helper);
        }
    }

    /**
     * Falls back to the DEFAULT_PACK_IMAGE name when the stored pack image is null or empty.
     */
    protected String getPackImage2() throws SQLException {
        Bulletin bulletin = Bulletin.getBulletin(getContext(), giftId);

        String image = bulletin.getPackImage();

        image = TextUtils.isEmpty(image) ? "DEFAULT_PACK_IMAGE" : image;

        return image;
    }

    /**
     * Marks the bulletin stored under giftId as claimed, then sends the bulletin broadcast.
     */
    protected void markClaimed(PelnovanDatabaseHelper helper) throws SQLException {
        Bulletin.markAsClaimed(getContext(), giftId);
        BroadcastSender.sendBulletinBroadcast();

    }
}
