/*
 * Stores one contest as a row of the contest table and turns its text-encoded columns into usable
 * values. The full constructor first reads any stored row with the same id, then fills every
 * column and joins the card ids into one comma-separated string. It also loads, updates and saves
 * the matching ContestDeck, so building a Contest this way writes to the database. Readers parse
 * leaderboardPreview and games as JSON and split cardsInPlay and invitedFans on commas. They map
 * the int columns canClaimPrize and contestStatus back to enum constants by ordinal, so those
 * columns must hold valid indexes.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelnovan.android.activity.contests.prize.CoinsPrize;
import com.pelnovan.android.activity.contests.prize.Prize;
import com.pelnovan.android.enums.ContestStatus;
import com.pelnovan.android.enums.PrizeClaimStatus;
import com.pelnovan.android.enums.PrizeGroup;
import com.pelnovan.android.util.Logger;

import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Database entity for a contest.
 */
@DatabaseTable(tableName = "contest")
public class Contest {


    @DatabaseField
    private int prizeCount;

    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String name;

/**
 * Comma-separated ids of fans invited from this device; the full constructor takes no parameter
 * for it, so it copies the value from the stored row.
 */
@DatabaseField
    private String invitedFans = "";

    /**
     * Ordinal of PrizeClaimStatus, read back with values()[canClaimPrize], so it must stay within
     * that enum's range.
     */
    @DatabaseField
    private int canClaimPrize = 0;

    /**
     * Stored as 1 for resigned and 0 otherwise; hasResigned() tests for exactly 1.
     */
    @DatabaseField
    private int hasResigned = 0;

    @DatabaseField
    private boolean isAllCardsContest = false;

    @DatabaseField
    private boolean isInContest;

    @DatabaseField
    private String description;

    @DatabaseField
    private int fansJoinedCount;

    @DatabaseField
    private int friendsJoinedCount;

    @DatabaseField
    private int maxFans;

    @DatabaseField
    private long expiredTime;

    @DatabaseField
    private long closeTime;

    @DatabaseField
    private long startTime;

    @DatabaseField
    private long endTime;

    @DatabaseField
    private int joinCost;

    @DatabaseField
    private int deckSizeLimit;

    @DatabaseField
    private int rank;

    /**
     * JSON object text whose "ml" array lists the leaderboard rows parsed by
     * getLeaderboardSummary.
     */
    @DatabaseField
    private String leaderboardPreview;

    @DatabaseField
    private int contestStatusCode;

    /**
     * Ordinal of ContestStatus, used directly as an array index by getContestStage.
     */
    @DatabaseField
    private int contestStatus;

    /**
     * Stage values returned by getContestStage; INVALID covers any status the switch does not
     * list.
     */
    public static final int CONTEST_STAGE_INVALID = -1;

    public static final int CONTEST_STAGE_JOIN_NOW = 0;

    public static final int CONTEST_STAGE_STARTING_SOON = 1;

    public static final int CONTEST_STAGE_IN_PROGRESS = 2;

    public static final int CONTEST_STAGE_HISTORY = 3;

    @DatabaseField
    private int daysCount;

    @DatabaseField
    private int gamesCount;

    /**
     * Prize list text passed to Prize.parseList; only its first parsed entry is used.
     */
    @DatabaseField
    private String firstPrize;

    @DatabaseField
    private int points;

    @DatabaseField
    private int prizeWorthy;

    @DatabaseField
    private int duplicates;

    @DatabaseField
    private int boostLimit;

    @DatabaseField
    private int playCount;

    @DatabaseField
    private int commentCount;

    @DatabaseField
    private String deckId;

    /**
     * JSON array text of game ids, read by getGames.
     */
    @DatabaseField
    private String games;
    @DatabaseField
    private String prizeListString;

    /**
     * Card ids joined with commas in slot order.
     */
    @DatabaseField
    private String cardsInPlay;

    public Contest() {

    }

    public Contest(final String id) {
        this.id = id;
    }

    public Contest(final String id, final String name, final boolean isInContest,
                   final String description, final int fansJoinedCount,
                   final int friendsJoinedCount, final int maxFans,
                   final long expiredTime, final long closeTime, final long startTime,
                   final long endTime, final int joinCost,
                   final int deckSizeLimit, final int rank,
                   final String leaderboardPreview, final int contestStatus, final int daysCount,
                   final int gamesCount, final String firstPrize, final int points,
                   final int prizeWorthy, final int duplicates, final int boostLimit,
                   final int playCount, final int commentCount, final ArrayList<String> cardsInPlay,
                   final String games,
                   final int canClaimPrize, final String prizeListString, final Boolean resigned, final Boolean allCardsContest) {

        // Read before any field is set so the stored invitedFans can be carried over at the end;
        // the lookup uses the database helper singleton.
        final Contest existing = getContest(id, PelnovanDatabaseHelper.getInstance());

        this.id = id;
        this.name = name;
        this.isInContest = isInContest;
        this.description = description;
        this.fansJoinedCount = fansJoinedCount;
        this.friendsJoinedCount = friendsJoinedCount;
        this.maxFans = maxFans;
        this.expiredTime = expiredTime;
        this.closeTime = closeTime;
        this.startTime = startTime;
        this.endTime = endTime;
        this.joinCost = joinCost;
        this.deckSizeLimit = deckSizeLimit;
        this.rank = rank;
        this.leaderboardPreview = leaderboardPreview;
        this.contestStatus = contestStatus;
        this.daysCount = daysCount;
        this.gamesCount = gamesCount;
        this.firstPrize = firstPrize;
        this.points = points;
        this.prizeWorthy = prizeWorthy;
        this.duplicates = duplicates;
        this.boostLimit = boostLimit;
        this.playCount = playCount;
        this.commentCount = commentCount;
        // deckId is always reset to empty here, whatever the stored row held.
        this.deckId = "";
        this.games = games;
        this.canClaimPrize = canClaimPrize;
        this.prizeListString = prizeListString;
        this.hasResigned = resigned ? 1 : 0;
        this.isAllCardsContest = allCardsContest;

        // Joins the list with commas and no trailing separator, e.g. [a1, b2, c3] becomes
        // "a1,b2,c3" and an empty list gives "".
        this.cardsInPlay = "";
        for (String cardID : cardsInPlay) {
            if (this.cardsInPlay.length() > 0) {
                this.cardsInPlay += ",";
            }

            this.cardsInPlay += cardID;
        }
        // Keeps the contest deck in step with the new contest values: its stored state is loaded,
        // the cards, plays, rank, points, duplicate and all-cards values are overwritten, and the
        // result is saved.
        ContestDeck contestDeck = new ContestDeck(id);
        contestDeck.load();

        contestDeck.setCardsInPlay(cardsInPlay);
        contestDeck.setPlaysRemaining(playCount);
        contestDeck.setRank(rank);
        contestDeck.setPoints(points);
        contestDeck.setMaxDuplicates(duplicates);
        contestDeck.setIsAllCardsDeck(isAllCardsContest);
        contestDeck.save();

        // Without this, invitations recorded locally would reset to "" whenever the contest is
        // rebuilt from new values.
        if (existing != null) {
            this.invitedFans = existing.invitedFans;
        }
    }

    /**
     * Returns null both when no row has this id and when the query throws, after logging the
     * error.
     */
    public static Contest getContest(final String id,
                                     final PelnovanDatabaseHelper helper) {
        Contest contest = null;

        try {
            contest = helper.getContestDao().queryForId(id);
        } catch (final SQLException e) {
            Logger.log(Contest.class, e.toString());
        }

        return contest;
    }


    public void setLeaderboardPreview(String leaderboardPreview) {
        this.leaderboardPreview = leaderboardPreview;
    }

    /**
     * Parses the stored leaderboard preview JSON into leaderboard entries.
     */
    public ArrayList<LeaderboardEntry> getLeaderboardSummary() {
        final ArrayList<LeaderboardEntry> list = new ArrayList<LeaderboardEntry>();
        try {
            // Each entry of "ml" supplies n (name), r (rank), p (points) and i (image); missing
            // keys fall back to "" or 0 through optString and optInt. If parsing fails partway,
            // the entries already added are still returned.
            final JSONObject json = new JSONObject(leaderboardPreview);
            final JSONArray ml = json.getJSONArray("ml");
            for (int i = 0; i < ml.length(); i++) {
                list.add(new LeaderboardEntry(this, ml.getJSONObject(i)
                        .optString("n"), ml.getJSONObject(i).optInt("r"),
                        ml.getJSONObject(i).optInt("p"), ml.getJSONObject(i)
                        .optString("i")));
            }
        } catch (final JSONException e) {
            Logger.log("JSON parsing", e.getMessage());
        }
        return list;
    }

    /**
     * Returns the card ids stored in the comma-separated cardsInPlay field.
     *
     * @return list of card ids
     */
    public ArrayList<String> getCardsInPlay() {
        ArrayList<String> list = new ArrayList<String>();
        // String.split on "" yields one empty element, so an empty field gives a one-item list
        // holding ""; empty-slot markers are kept in place.
        String[] array = cardsInPlay.split(",");
        for (String cardID : array) {
            list.add(cardID);
        }

        return list;
    }

    /**
     * The player ids in play, comma-separated; "x" or "" marks an empty slot.
     */
    public void setCardsInPlay(String cardsInPlay) {
        this.cardsInPlay = cardsInPlay;
    }


    public boolean hasCardsInPlay() {
        String[] cardsInPlayList = cardsInPlay.split(",");
        // Only ids longer than one character count, so entries such as "x" or "" are treated as
        // empty.
        for(String id: cardsInPlayList)
            if(id.length() > 1) return true;
        return false;
    }

    /**
     * Returns the first prize object or a default 0 coins prize
     *
     * @return Returns the first prize or default prize
     */
    public Prize getFirstPrize() {
        ArrayList<Prize> prizes = Prize.parseList(firstPrize);
        // When parsing yields no prizes, a zero-coin RANK prize is returned instead.
        if (prizes.size() == 0)
            return new CoinsPrize(PrizeGroup.RANK, 0,"","",false);
        else
            return prizes.get(0);
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }


    public String getName() {
        return name;
    }

    public int getFansJoinedCount() {
        return fansJoinedCount;
    }

    public int getMaxFans() {
        return maxFans;
    }

    public String getMaxFansString(NumberFormat formatter) {
        // -1 means no fan limit and is shown as the infinity sign; e.g. 5000 with a US formatter
        // becomes "5,000".
        return maxFans == -1 ? "\u221e" : formatter.format(maxFans);
    }

    public long getCloseTime() {
        return closeTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getJoinCost() {
        return joinCost;
    }

    public int getPoints() {
        return points;
    }

    public int getRank() {
        return rank;
    }

    public ContestStatus getContestStatus() {
        return ContestStatus.getContestStatus(contestStatus);
    }

    public int getDaysCount() {
        return daysCount;
    }

    public int getGamesCount() {
        return gamesCount;
    }

    public boolean isInContest() {
        return isInContest;
    }

    public void setIsInContest(boolean isInContest) {
        this.isInContest = isInContest;
    }

    public ArrayList<String> getGames() {
        ArrayList<String> list = new ArrayList<String>();
        try {
            // Each element is read with optString; on a parse error the ids collected so far are
            // returned.
            JSONArray json = new JSONArray(games);
            for (int i = 0; i < json.length(); i++)
                list.add(json.optString(i));
        } catch (JSONException e) {
            Logger.log("JSON PARSING", e.getMessage());
        }

        return list;
    }

    public long getEndTime() {
        return endTime;
    }

    public void addInvitedFans(String fanId) {
        // A null list starts with the id alone; otherwise a comma is added only when the list is
        // non-empty, so "" then f1 then f2 gives "f1,f2".
        if (invitedFans == null)
            invitedFans = new String(fanId);
        else {
            if (invitedFans.length() > 0)
                invitedFans += ",";
            invitedFans += fanId;
        }
    }

    public String getInvitedFans() {return invitedFans;}

    public boolean fanHasBeenInvited(String fanId) {return invitedFans.contains(fanId);} //does not check if length is > various IDs

    /**
     * Pairs with setCanClaimPrize, which stores the ordinal; reordering PrizeClaimStatus would
     * change what stored rows mean.
     */
    public PrizeClaimStatus getCanClaimPrize() {return PrizeClaimStatus.values()[canClaimPrize];}

    public void setCanClaimPrize(PrizeClaimStatus _canClaimPrize) {this.canClaimPrize = _canClaimPrize.ordinal(); }

    public String getPrizeListString() {return prizeListString;}

    public String getPlayCountString(NumberFormat formatter){
        return playCount == -1 ? "\u221e" : formatter.format(playCount);
    }

    public String getDuplicatesString(NumberFormat formatter){
        // A stored 0 is displayed as the formatted number 10 rather than as zero.
        return duplicates == 0 ? formatter.format(10) : formatter.format(duplicates);
    }

    public String getBoostString(NumberFormat formatter){
        // Zero or any negative limit is shown as the infinity sign.
        return boostLimit <= 0 ? "\u221e" : formatter.format(boostLimit);
    }

    public int getCommentCount() { return commentCount; }

    public int getPlayCount() { return playCount; }

    public int getDuplicates() { return duplicates; }

    public int getContestStage() {
        // WARMUP and ENROLLMENT both map to STARTING_SOON, ACTIVE and COMPLETE to IN_PROGRESS,
        // EXPIRED and CANCELLED to HISTORY; any other constant falls through to INVALID.
        switch (ContestStatus.values()[contestStatus]) {
            case JOINABLE:
                return CONTEST_STAGE_JOIN_NOW;
            case WARMUP:
            case ENROLLMENT:
                return CONTEST_STAGE_STARTING_SOON;
            case ACTIVE:
            case COMPLETE:
                return CONTEST_STAGE_IN_PROGRESS;
            case EXPIRED:
            case CANCELLED:
                return CONTEST_STAGE_HISTORY;
            default:
                return CONTEST_STAGE_INVALID;
        }
    }

    public boolean hasResigned() {
        return hasResigned == 1;
    }

    public boolean isAllCardsContest() {
        return isAllCardsContest;
    }
}
