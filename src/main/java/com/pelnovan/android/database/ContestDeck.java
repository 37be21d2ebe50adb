/*
 * Holds one contest deck in memory: eligible player ids, the ids in the deck, ten or more play
 * slots, usable card ids, limits, and leaderboard rank and points. save writes all of it as a JSON
 * object to the file DeckFileManager gives for the contest id, and load or loadFromAsset read such
 * an object back through fromJson. Per-player numbers (available, allowed, in deck, in play) live
 * in PlayerDeckInfo entries that the setters create on demand. The id lists and those entries must
 * stay in step, because toJson, updateCardsInDeck and setCardsInPlay read entries without creating
 * them.
 */
package com.pelnovan.android.database;

import android.content.Context;
import android.text.TextUtils;

import com.pelnovan.android.util.DeckFileManager;
import com.pelnovan.android.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A contest deck persisted as JSON through DeckFileManager. Per-player counts live in
 * deckInfoHashMap, keyed by player id.
 */
public class ContestDeck {
    /**
     * Chooses the deck file. It is "temp" when the no-argument constructor is used.
     */
    String contestId = "";
    String deckId = "";
    /**
     * Within this class, only toJson and fromJson touch this list.
     */
    ArrayList<String> allEligiblePlayerIds = new ArrayList<String>();
    HashSet<String> myEligiblePlayerIds = new HashSet<String>();// SUBSET OF ABOVE CONTAINING CARDS THAT CURRENT USER MAY USE
    ArrayList<String> playerIdsInDeck = new ArrayList<String>();// OVERALL COMPOSITION OF DECK, STORED IN FILE
    ArrayList<String> cardsInPlay = new ArrayList<String>();// Cards assigned to each position of deck, STORED IN FILE
    ArrayList<String> cards = new ArrayList<String>();// All cards that can be used, STORED IN FILE

    /**
     * Holds one entry per player that has had any count set. Entries are created by the setters or
     * by safeGetPlayerDeckInfo and are never removed in this class.
     */
    HashMap<String, PlayerDeckInfo> deckInfoHashMap = new HashMap<String, PlayerDeckInfo>();

    /**
     * -1 means "no limit" for these maxima, which is also the default when the JSON lacks them.
     */
    int maxDuplicates = -1;
    int maxDeckSize = -1;
    float maxBoost = -1;
    /**
     * Defaults to 0. A negative value reads as unlimited in getPlaysRemainingString.
     */
    int playsRemaining = 0;

    ///////// Leaderboard Info /////////
    int rank = 1;
    /**
     * Together with rank (default 1), this is written to JSON and read back with the same defaults
     * when the keys are missing.
     */
    int points = 0;

    /**
     * When true, setIsAllCardsDeck and setMyEligiblePlayerIds rebuild the deck from the eligible
     * set.
     */
    boolean isAllCardsDeck = false;

    /**
     * Public and never written to the file, so it starts at 0 after every load.
     */
    public float boostUsed = 0;

    public ContestDeck(String contestId) {
        this.contestId = contestId;

        // cardsInPlay always holds at least 10 slots. An empty string marks an unfilled position.
        while (cardsInPlay.size() < 10) {
            cardsInPlay.add("");// add empty string as needed to get to 10 cards
        }
    }

    /**
     * Uses "temp" as the contest id, so load and save use DeckFileManager's file for that id.
     */
    public ContestDeck() {
        this("temp");
    }



    public void load() {
        File file = DeckFileManager.getDeckFile(contestId);

        // When DeckFileManager returns no file, nothing is read and the deck keeps its current
        // state.
        if (file != null) {
            try {
                FileInputStream fis = new FileInputStream(file);
                // available() is used as the full file length, and a single read fills the buffer.
                // IOExceptions are silently ignored here, unlike JSON errors.
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                String jstr = new String(buffer, "UTF-8");
                JSONObject json = new JSONObject(jstr);
                fromJson(json);
            } catch (IOException e) {
            } catch (JSONException e) {
                Logger.log(DeckFileManager.class, "Error reading JSON for deck: " + contestId);
            }
        }
    }

    // loads the deck from json/<assetId>.json in the app assets
    public void loadFromAsset(Context context, String assetId) {
        // Any failure is logged and leaves whatever fromJson had already filled as it is, since
        // fromJson sets fields one at a time.
        try {
            InputStream is = context.getAssets().open("json/" + assetId + ".json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String jstr = new String(buffer, "UTF-8");
            JSONObject json = new JSONObject(jstr);
            fromJson(json);
        } catch (IOException e) {
            Logger.log(ContestDeck.class,e.getMessage());
        } catch (JSONException e) {
            Logger.log(ContestDeck.class,e.getMessage());
        }
    }

    public void save() {
        JSONObject json = null;
        try {
            // The conversion happens before the file is opened, so a JSON failure leaves the
            // existing file untouched.
            json = toJson();
        } catch (JSONException e) {
            Logger.log(ContestDeck.class, "Error converting deck to json");
            Logger.log(ContestDeck.class,e.toString());
            return;
        }

        File file = DeckFileManager.getDeckFile(contestId);
        if (file == null) {
            Logger.log(ContestDeck.class, "Error opening deck: " + contestId);
        } else {
            FileOutputStream fos = null;
            try {
                // FileOutputStream truncates the file, so the deck replaces the old contents
                // rather than being appended.
                fos = new FileOutputStream(file);
                // getBytes() uses the platform charset while load decodes UTF-8, so the two match
                // only when the default charset is UTF-8.
                fos.write(json.toString().getBytes());
                fos.close();
            } catch (IOException e) {
                Logger.log(ContestDeck.class, "Error writing file for deck: " + contestId);
                Logger.log(ContestDeck.class,e.toString());
            }
        }
    }

    private JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // These keys must match the ones fromJson reads. On reading, the limits and leaderboard
        // keys are optional and the five lists are required.
        json.put("deck_id", deckId);

        JSONArray jsonArray = new JSONArray();
        for (String s : allEligiblePlayerIds) {
            jsonArray.put(s);
        }
        json.put("eligible_cards", jsonArray);

        jsonArray = new JSONArray();
        // Follows HashSet order, so the order of my_eligible_cards in the file can differ between
        // saves.
        for (String s : myEligiblePlayerIds) {
            JSONObject jo = new JSONObject();
            jo.put("pid", s);
            // Every id in myEligiblePlayerIds must have a deckInfoHashMap entry, or this throws a
            // NullPointerException. The same applies to playerIdsInDeck.
            jo.put("c", deckInfoHashMap.get(s).numAvailableForDeck);
            jsonArray.put(jo);
        }
        json.put("my_eligible_cards", jsonArray);

        jsonArray = new JSONArray();
        for (String s : playerIdsInDeck) {
            JSONObject jo = new JSONObject();
            jo.put("pid", s);
            // Each entry carries its count as "c". For example, a player with numInDeck 2 gives
            // {"pid": id, "c": 2}.
            jo.put("c", deckInfoHashMap.get(s).numInDeck);
            jsonArray.put(jo);
        }
        json.put("cards_in_deck", jsonArray);

        jsonArray = new JSONArray();
        for (String s : cardsInPlay) {
            // Ids of length 0 or 1 are empty slots and are written as an empty string.
            if (s.length() <= 1) s = "";
            // For example, a one-character id such as "x" is saved as "" and is read back as an
            // empty slot.
            jsonArray.put(s);
        }
        json.put("cards_in_play", jsonArray);

        jsonArray = new JSONArray();
        for (String s : cards) {
            // Null ids become empty strings. Other ids are written unchanged.
            if (TextUtils.isEmpty(s)) s = "";
            jsonArray.put(s);
        }
        json.put("cards", jsonArray);

        // Limits of -1 are written as -1, so an unlimited deck stays unlimited after a reload.
        json.put("max_duplicates", maxDuplicates);
        json.put("max_deck_size", maxDeckSize);
        json.put("max_boost", maxBoost);
        json.put("plays_remaining", playsRemaining);

        json.put("rank", rank);
        json.put("points", points);

        json.put("isAllCardsDeck", isAllCardsDeck);

        return json;
    }
    /**
     * Appends to the existing lists rather than replacing them. Calling it twice on one Deck would
     * duplicate eligible ids and deck ids.
     */
    private void fromJson(JSONObject json) throws JSONException {
        // getString and getJSONArray throw when a key is missing, so deck_id and all five lists
        // must be present.
        deckId = json.getString("deck_id");
        JSONArray jsonArray = json.getJSONArray("eligible_cards");
        for (int i = 0; i < jsonArray.length(); i++) {
            String s = jsonArray.getString(i);
            allEligiblePlayerIds.add(s);
        }
        jsonArray = json.getJSONArray("my_eligible_cards");
        for (int i = 0; i < jsonArray.length(); i++) {
            // Each item must be an object carrying "pid" and "c".
            JSONObject jo = jsonArray.optJSONObject(i);
            String pid = jo.getString("pid");
            myEligiblePlayerIds.add(pid);
            // Goes through the setter, so an existing entry for the player keeps its other counts.
            setNumberAvailableForDeck(pid, jo.getInt("c"));
        }
        jsonArray = json.getJSONArray("cards_in_deck");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jo = jsonArray.optJSONObject(i);
            String pid = jo.getString("pid");
            playerIdsInDeck.add(pid);
            setNumberInDeck(pid, jo.getInt("c"));
        }
        // A new list replaces the old slots, unlike the id lists above, which are appended to.
        cardsInPlay = new ArrayList<String>();
        jsonArray = json.getJSONArray("cards_in_play");
        for (int i = 0; i < jsonArray.length(); i++) {
            String s = jsonArray.getString(i);
            cardsInPlay.add(s);
            // Each occupied slot adds 1 to numInPlay. For example, the same id in two slots gives
            // numInPlay of 2.
            if (s!=null && s.length()>1)
            safeGetPlayerDeckInfo(s).numInPlay++;
        }
        cards = new ArrayList<String>();
        jsonArray = json.getJSONArray("cards");
        for (int i = 0; i < jsonArray.length(); i++) {
            String s = jsonArray.getString(i);
            cards.add(s);
        }

        // A missing limit falls back to -1, meaning no limit, and missing plays fall back to 0.
        maxDuplicates = json.optInt("max_duplicates", -1);
        maxDeckSize = json.optInt("max_deck_size", -1);
        maxBoost = (float) json.optDouble("max_boost", -1);
        playsRemaining = json.optInt("plays_remaining", 0);

        rank = json.optInt("rank", 1);
        points = json.optInt("points", 0);

        isAllCardsDeck = json.optBoolean("isAllCardsDeck", false);

        // Pads to 10 slots in case the stored array is shorter. A longer array is kept as it is.
        while (cardsInPlay.size() < 10) {
            cardsInPlay.add("");// add empty string as needed to get to 10 cards
        }
    }

    /**
     * Returns the entry for the player, creating and storing an empty one if it is missing.
     */
    private PlayerDeckInfo safeGetPlayerDeckInfo(String playerId) {
        // Used where a slot may name a player with no prior entry. Other paths call get directly.
        PlayerDeckInfo pdi = deckInfoHashMap.get(playerId);
        if (pdi == null) {
            pdi = new PlayerDeckInfo(this);
            deckInfoHashMap.put(playerId, pdi);
        }
        return pdi;
    }

    public void setMaxDuplicates(int max) {
        maxDuplicates = max;
    }

    public int getMaxDuplicates() {
        return maxDuplicates;
    }

    public void setMaxDeckSize(int max) {
        maxDeckSize = max;
    }

    // may be left at -1 for no max
    public void setMaxBoost(float max) {
        maxBoost = max;
    }

    public String getMaxBoostString(NumberFormat numberFormat) {
        // Any non-positive max boost, including the -1 default, is shown as infinity.
        return maxBoost <= 0 ? "\u221E" : numberFormat.format(maxBoost);
    }

    public float getMaxBoost() {
        return maxBoost;
    }

    // may be left at -1 for unlimited plays
    public int getPlaysRemaining() {
        return playsRemaining;
    }

    public String getPlaysRemainingString(NumberFormat numberFormat) {
        // Only negative values show as infinity. Zero is shown as "0".
        return playsRemaining < 0 ? "\u221E" : numberFormat.format(playsRemaining);
    }

    public void setPlaysRemaining(int playsRemaining) {
        this.playsRemaining = playsRemaining;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    /**
     * Creates the entry when it is missing. For an existing entry, the put stores the same object
     * again and changes nothing.
     */
    public void setNumberAllowedInDeck(String playerId, int numAllowed) {
        PlayerDeckInfo deckInfo;
        if (deckInfoHashMap.containsKey(playerId)) {
            deckInfo = deckInfoHashMap.get(playerId);
        } else {
            deckInfo = new PlayerDeckInfo(this);
        }
        deckInfo.numAllowedInDeck = numAllowed;
        deckInfoHashMap.put(playerId, deckInfo);
    }
    /**
     * Same pattern as setNumberAllowedInDeck, but only numAvailableForDeck changes.
     */
    public void setNumberAvailableForDeck(String playerId, int numHas) {
        PlayerDeckInfo deckInfo;
        if (deckInfoHashMap.containsKey(playerId)) {
            deckInfo = deckInfoHashMap.get(playerId);
        } else {
            deckInfo = new PlayerDeckInfo(this);
        }
        deckInfo.numAvailableForDeck = numHas;
        deckInfoHashMap.put(playerId, deckInfo);
    }
    /**
     * Only numInDeck changes and playerIdsInDeck is not touched. updateCardsInDeck brings the list
     * into line with the new count.
     */
    public void setNumberInDeck(String playerId, int numHas) {
        PlayerDeckInfo deckInfo;
        if (deckInfoHashMap.containsKey(playerId)) {
            deckInfo = deckInfoHashMap.get(playerId);
        } else {
            deckInfo = new PlayerDeckInfo(this);
        }
        deckInfo.numInDeck = numHas;
        deckInfoHashMap.put(playerId, deckInfo);
    }
    // player ids
    public HashSet<String> getMyEligiblePlayerIds() {
        // Returns the live set. setMyEligiblePlayerIds swaps in a new set, so a reference held
        // from before no longer reflects the deck.
        return myEligiblePlayerIds;
    }
    public ArrayList<String> getPlayerIdsInDeck() {
        return playerIdsInDeck;
    }
    public PlayerDeckInfo getPlayerDeckInfo(String playerId) {
        // Returns null when the player has no entry. Unlike safeGetPlayerDeckInfo, nothing is
        // created.
        return deckInfoHashMap.get(playerId);
    }
    /**
     * The player must already have a deckInfoHashMap entry. The deck list is kept in sync with
     * numInDeck: removed at 0, added once otherwise.
     */
    public void updateCardsInDeck(String playerId) {
        // A count of 0 removes the id. Any other count, even a negative one, adds the id only if
        // it is absent.
        if (deckInfoHashMap.get(playerId).numInDeck == 0) {
            playerIdsInDeck.remove(playerId);
        } else {
            if (!playerIdsInDeck.contains(playerId))
                playerIdsInDeck.add(playerId);
        }
    }
    public ArrayList<String> getCardsInPlay() {
        return cardsInPlay;
    }
    public void setCardsInPlay(ArrayList<String> cardsInPlay) {
        // Clears the in-play counts of the old slots before counting the new ones. Each old
        // occupied id must have an entry in the map.
        for (String pid : this.cardsInPlay) {
            if (pid.length() > 1)// ids of length 0 or 1 are empty slots
                deckInfoHashMap.get(pid).numInPlay = 0;
        }
        // The caller's list is kept by reference, not copied.
        this.cardsInPlay = cardsInPlay;
        for (String pid : this.cardsInPlay) {
            if (pid.length() > 1) {// ids of length 0 or 1 are empty slots
                PlayerDeckInfo deckInfo = deckInfoHashMap.get(pid);
                if (deckInfo == null) {
                    deckInfo = new PlayerDeckInfo(this);
                    deckInfoHashMap.put(pid, deckInfo);
                }
                // For example, new slots ["p1", "p1", "", ...] leave p1 with numInPlay 2.
                deckInfo.numInPlay++;
            }
        }
    }

    public String getContestId() {
        return contestId;
    }

    public String getDeckId() {
        return deckId;
    }

    public void setDeckId(String deckId) {
        this.deckId = deckId;
    }
    /**
     * Despite the parameter name, these ids become the eligible set. An all-cards deck is then
     * resynced to it.
     */
    public void setMyEligiblePlayerIds(ArrayList<String> ineligible) {
        // The caller's list is copied into a new set, so duplicates collapse and later changes to
        // that list do not reach the deck.
        myEligiblePlayerIds = new HashSet<String>(ineligible);
        if (isAllCardsDeck)
            matchDeckToAllEligible();
    }
    public void setCardsInDeck(ArrayList<String> inDeck) {
        // Kept by reference, not copied, and no PlayerDeckInfo entries are created for these ids.
        playerIdsInDeck = inDeck;
    }
    public void setIsAllCardsDeck(boolean b) {
        isAllCardsDeck = b;
        // Turning the flag off leaves the deck as it is. Only turning it on rebuilds the deck.
        if (isAllCardsDeck)
            matchDeckToAllEligible();
    }
    public boolean isAllCardsDeck() {
        return isAllCardsDeck;
    }

    /**
     * Sets every player's deck count to the number available and puts exactly the eligible ids in
     * the deck, in set order.
     */
    private void matchDeckToAllEligible() {
        for (PlayerDeckInfo deckInfo : deckInfoHashMap.values()) {
            // Only players that have an entry change. For example, an entry with 3 available gets
            // numInDeck 3.
            deckInfo.numInDeck = deckInfo.numAvailableForDeck;
        }
        // Ineligible ids drop out of the list, even though their entries keep the counts just set.
        playerIdsInDeck = new ArrayList<String>(myEligiblePlayerIds);
    }

    public void setCards(ArrayList<String> cardIds) {
        // Copied, unlike setCardsInPlay and setCardsInDeck, so the caller may reuse its list.
        cards = new ArrayList<String>(cardIds);
    }
    /**
     * Returns the live list.
     */
    public ArrayList<String> getCards() {return cards;}
}
