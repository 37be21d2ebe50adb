/*
 * Maps the fan table with ORMLite, one row per fan name as primary key. A row holds profile
 * counts, points, ranks for three periods and three scopes, level progress and a comma-joined list
 * of locked card ids. Two constructors fill it: the longer one chains to the shorter and then sets
 * verified, emailOn, cacEntitlement, cwpc and twlr, which the shorter one leaves at their
 * defaults. getLocalFan and saveFan read and write rows through the helper's fan DAO. Four fields
 * carry no ORMLite annotation, so they are never stored and start at their defaults on every load.
 */
package com.pelnovan.android.database;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelnovan.android.util.UserSession;

import java.sql.SQLException;
import java.util.HashSet;

/**
 * A fan's profile (the "fan" object of /profile/show and the sign-in answers, parsed by
 * JsonDataParser.parseFanProfile), kept in the fan table under the fan name. The award counts
 * other than countAwards and the collected percentage are worked out by FanProfileLoader and not
 * stored.
 */
@DatabaseTable(tableName = "fan")
public class Fan {
    /**
     * Primary key. createOrUpdate in saveFan overwrites any row with the same name.
     */
    @DatabaseField(id = true)
    private String fanName;
    /** The profile's "count_players". */
    @DatabaseField
    private int countCards;
    @DatabaseField
    private String image;
    /** Favourite team (group) id, the profile's "group_id". */
    @DatabaseField
    private String favTeamId;
    /** Favourite classification id, the profile's "class". */
    @DatabaseField
    private String favClassificationId;
    /** The profile's "count_cards". */
    @DatabaseField
    private int countPosts;
    @DatabaseField
    private long joined;
    @DatabaseField
    private int cvt;
    /**
     * Season, this week and last week points are stored as given to the constructor. This class
     * has no getters for them.
     */
    @DatabaseField
    private int pointsSeason;
    @DatabaseField
    private int pointsThisWeek;
    @DatabaseField
    private int pointsLastWeek;
    @DatabaseField
    private float traderRating;
    /** The profile's "trade_badge". */
    @DatabaseField
    private int coins;
    /** The profile's "count_awards". */
    @DatabaseField
    private int countAwards;
    /** The profile's "count_sr". */
    @DatabaseField
    private int superRareCount;
    @DatabaseField
    private int dailyStreak;
    @DatabaseField
    private int traderRatingCount;
    /**
     * Kept as a float. The constructors take a double and narrow it, so precision beyond float is
     * lost.
     */
    @DatabaseField
    private float collectionScore;
    /**
     * Nine ranks: season, this week and last week, each for world, friends and team. This class
     * only stores them and has no getters for them.
     */
    @DatabaseField
    private int rankSeasonWorld;
    @DatabaseField
    private int rankSeasonFriends;
    @DatabaseField
    private int rankSeasonTeam;
    @DatabaseField
    private int rankThisWeekWorld;
    @DatabaseField
    private int rankThisWeekFriends;
    @DatabaseField
    private int rankThisWeekTeam;
    @DatabaseField
    private int rankLastWeekWorld;
    @DatabaseField
    private int rankLastWeekFriends;
    @DatabaseField
    private int rankLastWeekTeam;
    /** Date of birth in milliseconds; 0 when unknown. */
    @DatabaseField
    private long birthday;
    @DatabaseField
    private int countFriends;
    /**
     * Set only by the longer constructor. The shorter one leaves it false.
     */
    @DatabaseField
    private boolean verified;
    /** The coin balance, the profile's "credit". */
    @DatabaseField
    private int credit;
    @DatabaseField
    private boolean emailOn;
    /** Ids of the fan's locked cards, comma-separated. */
    @DatabaseField
    private String lockedCards = "";
    /**
     * cacEntitlement, cwpc and twlr are set only by the longer constructor and stay 0 otherwise.
     */
    @DatabaseField
    private int cacEntitlement;
    @DatabaseField
    private int cwpc;
    @DatabaseField
    private int twlr;
    /**
     * The level fields start at currentLevel 0, currentLevelXp 0, currentXp 0, nextLevel 1 and
     * nextLevelXp 10, and both full constructors overwrite all five. The column names are given
     * explicitly and equal the field names, so renaming a field keeps its column.
     */
    @DatabaseField(columnName = "currentLevel")
    private int currentLevel = 0;
    @DatabaseField(columnName = "currentLevelXp")
    private int currentLevelXp = 0;
    @DatabaseField(columnName = "currentXp")
    private int currentXp = 0;
    @DatabaseField(columnName = "nextLevel")
    private int nextLevel = 1;
    @DatabaseField(columnName = "nextLevelXp")
    private int nextLevelXp = 10;

    // Worked out by FanProfileLoader, not stored.
    private int toOpenAwards;
    private int availableAwards;
    private int closestAwards;
    /**
     * Starts as an empty string, not null.
     */
    private String formattedCollectedPercent = "";

    /**
     * No-argument constructor used by ORMLite.
     */
    public Fan() {
    }

    /**
     * Only the name is set. Everything else keeps its default, for example nextLevelXp 10 and
     * lockedCards empty.
     */
    public Fan(String fanName) {
        this.fanName = fanName;
    }

    /**
     * The signed-in fan's own profile, with the settings only that fan's profile carries.
     */
    public Fan(String fanName, int countCards, String image, String favTeamId, String favClassificationId,
            int countPosts, long joined, int cvt, int pointsSeason, int pointsThisWeek, int pointsLastWeek,
            float traderRating, int coins, int countAwards, int superRareCount, int dailyStreak,
            int traderRatingCount, double collectionScore,
            int rankSeasonWorld, int rankSeasonFriends, int rankSeasonTeam,
            int rankThisWeekWorld, int rankThisWeekFriends, int rankThisWeekTeam,
            int rankLastWeekWorld, int rankLastWeekFriends, int rankLastWeekTeam,
            long birthday, int countFriends, boolean verified, int credit, boolean emailOn, String lockedCards,
            int cacEntitlement, int cwpc, int twlr,
            int currentLevel, int currentLevelXp, int currentXp, int nextLevel, int nextLevelXp) {
        // Chains to the other-fan constructor for the shared fields, which also turns a null
        // lockedCards into an empty string.
        this(fanName, countCards, image, favTeamId, favClassificationId, countPosts, joined, cvt,
                pointsSeason, pointsThisWeek, pointsLastWeek, traderRating, coins, countAwards, superRareCount,
                dailyStreak, traderRatingCount, collectionScore,
                rankSeasonWorld, rankSeasonFriends, rankSeasonTeam,
                rankThisWeekWorld, rankThisWeekFriends, rankThisWeekTeam,
                rankLastWeekWorld, rankLastWeekFriends, rankLastWeekTeam,
                birthday, countFriends, credit, lockedCards,
                currentLevel, currentLevelXp, currentXp, nextLevel, nextLevelXp);
        // These five arguments exist only in this signature, so the other constructor leaves them
        // at false or 0.
        this.verified = verified;
        this.emailOn = emailOn;
        this.cacEntitlement = cacEntitlement;
        this.cwpc = cwpc;
        this.twlr = twlr;
    }

    /**
     * Another fan's profile.
     */
    public Fan(String fanName, int countCards, String image, String favTeamId, String favClassificationId,
            int countPosts, long joined, int cvt, int pointsSeason, int pointsThisWeek, int pointsLastWeek,
            float traderRating, int coins, int countAwards, int superRareCount, int dailyStreak,
            int traderRatingCount, double collectionScore,
            int rankSeasonWorld, int rankSeasonFriends, int rankSeasonTeam,
            int rankThisWeekWorld, int rankThisWeekFriends, int rankThisWeekTeam,
            int rankLastWeekWorld, int rankLastWeekFriends, int rankLastWeekTeam,
            long birthday, int countFriends, int credit, String lockedCards,
            int currentLevel, int currentLevelXp, int currentXp, int nextLevel, int nextLevelXp) {
        // Fills every stored field except verified, emailOn, cacEntitlement, cwpc and twlr, and
        // none of the four unstored ones.
        this.fanName = fanName;
        this.countCards = countCards;
        this.image = image;
        this.favTeamId = favTeamId;
        this.favClassificationId = favClassificationId;
        this.countPosts = countPosts;
        this.joined = joined;
        this.cvt = cvt;
        this.pointsSeason = pointsSeason;
        this.pointsThisWeek = pointsThisWeek;
        this.pointsLastWeek = pointsLastWeek;
        this.traderRating = traderRating;
        this.coins = coins;
        this.countAwards = countAwards;
        this.superRareCount = superRareCount;
        this.dailyStreak = dailyStreak;
        this.traderRatingCount = traderRatingCount;
        // Narrowed from double. For example, 0.1 becomes the nearest float value.
        this.collectionScore = (float) collectionScore;
        this.rankSeasonWorld = rankSeasonWorld;
        this.rankSeasonFriends = rankSeasonFriends;
        this.rankSeasonTeam = rankSeasonTeam;
        this.rankThisWeekWorld = rankThisWeekWorld;
        this.rankThisWeekFriends = rankThisWeekFriends;
        this.rankThisWeekTeam = rankThisWeekTeam;
        this.rankLastWeekWorld = rankLastWeekWorld;
        this.rankLastWeekFriends = rankLastWeekFriends;
        this.rankLastWeekTeam = rankLastWeekTeam;
        this.birthday = birthday;
        this.countFriends = countFriends;
        this.credit = credit;
        this.lockedCards = lockedCards == null ? "" : lockedCards;
        this.currentLevel = currentLevel;
        this.currentLevelXp = currentLevelXp;
        this.currentXp = currentXp;
        this.nextLevel = nextLevel;
        this.nextLevelXp = nextLevelXp;
    }

    /**
     * The signed-in fan's row (UserSession.getFanId()), or null when it is not stored.
     */
    public static Fan getLocalFan() throws SQLException {
        // Matches the session's fan id against fanName, the primary key, so the row is found only
        // if it was saved under exactly that name.
        return PelnovanDatabaseHelper.getInstance().getFanDao().queryForId(UserSession.getInstance().getFanId());
    }

    public static void saveFan(Fan fan) throws SQLException {
        // Inserts a new row or updates the one with the same fanName. Unstored fields such as
        // toOpenAwards are not written.
        PelnovanDatabaseHelper.getInstance().getFanDao().createOrUpdate(fan);
    }

    public String getFanName() {
        return fanName;
    }

    public int getCountCards() {
        return countCards;
    }

    public String getImage() {
        return image;
    }

    /**
     * Like the other setters, this changes only this object. The row changes when saveFan is
     * called.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public boolean hasImage() {
        // Returns false for both null and an empty string.
        return !TextUtils.isEmpty(image);
    }

    public String getFavTeamId() {
        return favTeamId;
    }

    public void setFavTeamId(String favTeamId) {
        this.favTeamId = favTeamId;
    }

    public String getFavClassificationId() {
        return favClassificationId;
    }

    /** Same value as getFavClassificationId. */
    public void setFavClassId(String favClassId) {
        this.favClassificationId = favClassId;
    }

    public float getTraderRating() {
        return traderRating;
    }

    public int getTraderRatingCount() {
        return traderRatingCount;
    }

    public float getCollectionScore() {
        return collectionScore;
    }

    public int getCountAwards() {
        return countAwards;
    }

    /**
     * Unlike the other award counts, this one is a stored column.
     */
    public void setCountAwards(int countAwards) {
        this.countAwards = countAwards;
    }

    public int getSuperRareCount() {
        return superRareCount;
    }

    public int getCountFriends() {
        return countFriends;
    }

    public int getDailyStreak() {
        return dailyStreak;
    }

    /**
     * Date of birth in milliseconds; 0 when unknown.
     */
    public long getBirthday() {
        return birthday;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public void setEmailOn(boolean emailOn) {
        this.emailOn = emailOn;
    }

    /**
     * The locked card ids; a new set on each call.
     */
    public HashSet<String> getLockedCards() {
        // Empty entries are skipped and the set drops repeated ids. For example, "a,,b,a" gives
        // {"a", "b"}.
        HashSet<String> ids = new HashSet<String>();
        if (!TextUtils.isEmpty(lockedCards)) {
            for (String id : lockedCards.split(",")) {
                if (id.length() > 0) {
                    ids.add(id);
                }
            }
        }
        // Changes to the returned set are not stored. Pass a joined string to setLockedCards
        // instead.
        return ids;
    }

    /**
     * @param lockedCards the locked card ids, comma-separated
     */
    public void setLockedCards(String lockedCards) {
        // Stored as given apart from the null check, with no splitting or trimming. Spaces after
        // commas therefore stay part of the ids getLockedCards returns.
        this.lockedCards = lockedCards == null ? "" : lockedCards;
    }

    public int getToOpenAwards() {
        return toOpenAwards;
    }

    /**
     * The award counts and the percent set below stay in memory only and are lost when the fan is
     * read back from the table.
     */
    public void setToOpenAwards(int toOpenAwards) {
        this.toOpenAwards = toOpenAwards;
    }

    public int getAvailableAwards() {
        return availableAwards;
    }

    public void setAvailableAwards(int availableAwards) {
        this.availableAwards = availableAwards;
    }

    public int getClosestAwards() {
        return closestAwards;
    }

    public void setClosestAwards(int closestAwards) {
        this.closestAwards = closestAwards;
    }

    public String getFormattedCollectedPercent() {
        return formattedCollectedPercent;
    }

    public void setFormattedCollectedPercent(String formattedCollectedPercent) {
        // Held as already formatted text. No number is kept alongside it.
        this.formattedCollectedPercent = formattedCollectedPercent;
    }
}
