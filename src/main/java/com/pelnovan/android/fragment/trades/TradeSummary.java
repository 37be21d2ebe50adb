/*
 * Holds one trade shown in the trades list, plus the trading partner's profile data used by the
 * fan info views. Player ids arrive first; loadPlayers later resolves them into PlayerData lists
 * using a player map. Three constructors cover a profile-only summary, a full trade, and a trade
 * built from a TradePartner. canRate combines rating state, status and the modifying flag to
 * decide whether the rate button shows.
 */
package com.pelnovan.android.fragment.trades;

import android.os.Bundle;

import com.pelnovan.android.database.Player;
import com.pelnovan.android.database.PlayerData;
import com.pelnovan.android.database.TradePartner;
import com.pelnovan.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class TradeSummary {
    String status;

    String tradeId;

    String fanName;

    float traderRating;

    int traderRatingCount;

    int ratingState; // 0 = can rate

    float collectionScore;

    boolean modifying;

    int cardCount;

    ArrayList<String> tradePlayerIds;

    ArrayList<String> fanPlayerIds;

    ArrayList<PlayerData> tradePlayers;

    ArrayList<PlayerData> fanPlayers;

    long timestamp;

    String image;

    /**
     * -1 means no list position; only the first two constructors take a position.
     */
    int listPosition = -1;
    /**
     * Chooses which buttons TradesListAdapter shows; no constructor sets it, so the creator must
     * assign it before the row is bound.
     */
    public ViewTradesPageFragment.TradeViewType tradeViewType;
    HashMap<String, Integer> cardCounts;
    long createdTime;

    /**
     * Profile-only form: trade id, status, player id lists and card counts stay null, and
     * ratingState stays 0.
     */
    public TradeSummary(final String fanName, final String image, final float traderRating, final int traderRatingCount,
            final float collectionScore, int position) {
        this.fanName = fanName;
        this.image = image;
        this.traderRating = traderRating;
        this.traderRatingCount = traderRatingCount;
        this.collectionScore = collectionScore;
        this.listPosition = position;

    }

    public TradeSummary(final String tradeId, final boolean modifying, final String status, final String fanName,
            final float traderRating, final int traderRatingCount, final int ratingState,
            final float collectionScore, final int cardCount, int position, final ArrayList<String> tradePlayerPids,
            final ArrayList<String> fanPlayerPids, long timestamp, final String image,
            HashMap<String, Integer> cardCounts, long createdTime) {
        super();
        this.tradeId = tradeId;
        this.modifying = modifying;
        this.status = status;
        this.fanName = fanName;
        this.traderRating = traderRating;
        this.traderRatingCount = traderRatingCount;
        this.ratingState = ratingState;
        this.collectionScore = collectionScore;
        this.cardCount = cardCount;
        this.tradePlayerIds = tradePlayerPids;
        this.fanPlayerIds = fanPlayerPids;
        // The player lists start empty and are only filled by loadPlayers or the setters.
        this.tradePlayers = new ArrayList<PlayerData>();
        this.fanPlayers = new ArrayList<PlayerData>();
        this.timestamp = timestamp;
        this.image = image;
        this.listPosition = position;
        this.cardCounts = cardCounts;
        this.createdTime = createdTime;
    }

    /**
     * The partner supplies every profile field. ratingState is fixed at 1, so canRate is always
     * false for this form. timestamp is 0 and createdTime is left at 0.
     */
    public TradeSummary(final TradePartner partner, final String tradeId, final boolean modifying, final String status,
            final int cardCount, final ArrayList<String> tradePlayerPids, final ArrayList<String> fanPlayerPids,
            HashMap<String, Integer> cardCounts) {
        this.tradeId = tradeId;
        this.modifying = modifying;
        this.status = status;
        this.fanName = partner.getFanName();
        this.traderRating = partner.getTraderRating();
        this.traderRatingCount = partner.getTraderRatingCount();
        this.ratingState = 1;
        this.collectionScore = partner.getCollectionScore();
        this.cardCount = cardCount;
        this.tradePlayerIds = tradePlayerPids;
        this.fanPlayerIds = fanPlayerPids;
        this.tradePlayers = new ArrayList<PlayerData>();
        this.fanPlayers = new ArrayList<PlayerData>();
        this.timestamp = 0;
        this.listPosition = -1;
        this.image = partner.getImage();
        this.cardCounts = cardCounts;
    }

    /**
     * Returns null for a null bundle. Missing keys default to empty strings and zeros. The int
     * stored under fav_team_color, default -1, is passed as the position argument.
     */
    public static TradeSummary fromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        String fanName = bundle.getString("fan_name", "");
        String image = bundle.getString("image", "");
        double rating = bundle.getDouble("trader_rating", 0);
        int traderRatingCount = bundle.getInt("trader_rating_count", 0);
        double collectionScore = bundle.getDouble("collection_score", 0);
        int colorResId = bundle.getInt("fav_team_color", -1);
        return new TradeSummary(fanName, image, (float) rating, traderRatingCount, (float) collectionScore, colorResId);
    }

    public String getTradeId() {
        return tradeId;
    }

    public String getStatus() {
        return status;
    }

    public String getFanName() {
        return fanName;
    }

    public float getTraderRating() {
        return traderRating;
    }

    public int getTraderRatingCount() {
        return traderRatingCount;
    }

    public int getRatingState() {
        return ratingState;
    }

    public float getCollectionScore() {
        return collectionScore;
    }

    public boolean isModifying() {
        return modifying;
    }

    public int getCardCount() {
        return cardCount;
    }

    public ArrayList<String> getTradePlayerIds() {
        return tradePlayerIds;
    }

    /**
     * Unlike getTradePlayerIds, this returns a fresh copy, so callers such as CounterClickListener
     * can change it without touching this trade.
     */
    public ArrayList<String> getFanPlayerIds() {
        ArrayList<String> copy = new ArrayList<String>();
        for (String s : fanPlayerIds) {
            copy.add(s);
        }
        return copy;
    }

    /**
     * Replaces both player lists by looking up each id in playerMap in order. Ids with no entry
     * are logged and skipped, so a list can end up shorter than its id list. Both id lists must be
     * non-null.
     */
    public void loadPlayers(HashMap<String, Player> playerMap) {
        tradePlayers = new ArrayList<PlayerData>();
        for (String nPid : tradePlayerIds) {
            Player p = playerMap.get(nPid);
            if (p != null) {
                tradePlayers.add(p);
            } else {
                Logger.log(TradesFragment.class, "Other fan's player was null with id " + nPid);
            }
        }

        fanPlayers = new ArrayList<PlayerData>();
        for (String nPid : fanPlayerIds) {
            Player p = playerMap.get(nPid);
            if (p != null) {
                fanPlayers.add(p);
            } else {
                Logger.log(TradesFragment.class, "My fan's player was null with id " + nPid);
            }
        }
    }

    ArrayList<PlayerData> getTradePlayers() {
        return tradePlayers;
    }

    ArrayList<PlayerData> getFanPlayers() {
        return fanPlayers;
    }

    /**
     * Example: ratingState 0 with status "declined" gives true only when modifying is false. Any
     * nonzero ratingState gives false. status must be non-null.
     */
    public boolean canRate() {
        return ratingState == 0
                && (status.equals("accepted") || (status.equals("declined") && !modifying));
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getImage() {
        return image;
    }

    public void setFanPlayers(ArrayList<PlayerData> fanPlayers) {
        this.fanPlayers = fanPlayers;
    }

    public void setTradePlayers(ArrayList<PlayerData> tradePlayers) {
        this.tradePlayers = tradePlayers;
    }

    public int getListPosition() {
        return listPosition;
    }

    public long getCreatedTime() {
        return createdTime;
    }

}
