/*
 * Maps one player card row of the player table through ORMLite and exposes it through the
 * PlayerData interface. Ids for position, heat, rarity and team are stored as strings and turned
 * into objects on each call through the static lookups of SportPosition, Heat, Rarity and Team,
 * while the team alias and colours are read from the linked Team object. Recent scores and printed
 * years are kept as comma-separated strings: the add methods append to them and the getters split
 * them apart. Image paths are derived from the ifn column under images/players/.
 */
package com.pelnovan.android.database;

import android.text.TextUtils;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.Rarity;
import com.pelnovan.android.util.SportPosition;

import java.util.ArrayList;
import java.util.Collection;

@DatabaseTable(tableName = "player")
public class Player implements PlayerData {
    @DatabaseField(id = true)
    private String playerId;
    @DatabaseField
    private String firstName;
    @DatabaseField
    private String lastName;
    /**
     * Foreign link stored as the team's id; teamId duplicates that id as a plain column so
     * refreshTeamFromTeams can replace this object with the Team that Team.getTeamById returns.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    private Team team;
    @DatabaseField
    private String teamId;
    @DatabaseField
    private int jerseyNumber;
    @DatabaseField
    private int playerNumber;
    @DatabaseField
    private int seasonPoints = 0;
    /**
     * Stored as text; isPlayingNow is true only for exactly "yes", so null or any other value
     * reads as false.
     */
    @DatabaseField
    private String playingNow = "no";
    @DatabaseField
    private int lastGamePoints = 0;
    @DatabaseField
    private String baseFileName;
    @DatabaseField
    private int tag;
    @DatabaseField
    private long modTime = 0;
    /**
     * Lazy collection, so iterating it queries the database; ORMLite sets it only on rows loaded
     * through it, and it stays null on instances built with a constructor.
     */
    @ForeignCollectionField(eager = false)
    private ForeignCollection<PlayerGame> playerGames;
    @DatabaseField
    private String keywords;
    @DatabaseField
    private int avgPtsPerGame;
    @DatabaseField
    private String lifecycleStatus;
    @DatabaseField
    private String shortStatus;
    @DatabaseField
    private String releaseStatus;
    @DatabaseField
    private String ifn;
    @DatabaseField
    private int cardCount;
    @DatabaseField
    private int backTemplate;
    @DatabaseField
    private int frontTemplate;
    /**
     * Comma-separated scores in the order they were added, for example "12,7"; an empty string
     * means none.
     */
    @DatabaseField
    private String recentGameScores = "";
    /**
     * The three rank columns are boxed and may be null; their getters turn null into 0.
     */
    @DatabaseField
    private Integer avgPtsRank;
    @DatabaseField
    private Integer heatRank;
    @DatabaseField
    private Integer seasonRank;
    @DatabaseField
    private boolean whiteName = false;
    @ForeignCollectionField(eager = false)
    private ForeignCollection<YearStat> yearStats;
    /**
     * Comma-separated years in the order they were added; getYearPrinted returns the first one.
     */
    @DatabaseField
    private String yearsPrinted = "";
    @DatabaseField
    private Float boost = null;
    @DatabaseField
    private Integer year;
    /**
     * Not a database column, so it is 0 on every loaded row until setFanCardCount runs.
     */
    private int fanCardCount = 0;
    @DatabaseField
    private int cardAnimation = 0;
    @DatabaseField
    private int cardMaskTemplateId = -1;
    @DatabaseField
    private String classificationId = "";
    @DatabaseField
    private String nickname = "";
    @DatabaseField
    private String title = "";
    @DatabaseField
    private int ptsMin = 0;
    @DatabaseField
    private int ptsMax = 0;
    @DatabaseField
    private String destinyCardDictionary = "";
    @DatabaseField
    private String detail = "";
    @DatabaseField
    private boolean meldable = false;
    @DatabaseField
    private String soundId = "";
    @DatabaseField
    private boolean playSound = false;

    //Not Db fields yet, we'll fill them out as needed.
    private String imageNumber = "0";
    private String file = "";
    @DatabaseField
    private String positionId;
    @DatabaseField
    private String heatId;
    @DatabaseField
    private String rarityId;
    /**
     * The full constructor writes this column, but getTeamName ignores it and looks the name up
     * through teamId.
     */
    @DatabaseField
    private String teamName;

    private int[] publishedYears;

    @Override
    public int getFanCardCount() {
        return fanCardCount;
    }

    public void setFanCardCount(int fanCardCount) {
        this.fanCardCount = fanCardCount;
    }

    /**
     * Returns the same value as getPlayerId.
     */
    public String getId() {
        return playerId;
    }

    /**
     * Every path builds on ifn under images/players/; for ifn "abc" this gives
     * "images/players/abc_lg.jpg".
     */
    public String makeS3FilePathFrontLarge() {
        return "images/players/" + ifn + "_lg.jpg";
    }

    @Override
    public String makeS3FilePathFrontSmall() {
        return "images/players/" + ifn + "_head.jpg";
    }

    @Override
    public String makeS3FilePathBackSmall() {
        return "images/players/" + ifn + "_head_b.jpg";
    }

    @Override
    public String getS3FilePathPrefix() {
        return "images/players/" + ifn;
    }

    @Override
    public String makeS3FilePathBackSmall(String suffix) {
        // The suffix sits between _head_b_ and .jpg, so suffix "2" with ifn "abc" gives
        // "images/players/abc_head_b_2.jpg".
        return "images/players/" + ifn + "_head_b_" + suffix + ".jpg";
    }

    public String makeS3FilePathBackInset() {
        return "images/players/" + ifn + "_in.jpg";
    }

    public String makeS3FilePathBackLarge() {
        return "images/players/" + ifn + "_lg_b.jpg";
    }

    public String makeS3FilePathBackLarge(String suffix) {
        return "images/players/" + ifn + "_lg_b_" + suffix + ".jpg";
    }

    public String getBaseFileName() {
        return baseFileName;
    }

    public int getTag() {
        return tag;
    }

    @Override
    public String getPlayerId() {
        return playerId;
    }

    @Override
    public SportPosition getPosition() {
        // Resolves the stored id through the static lookup on every call instead of caching the
        // result.
        return SportPosition.getPositionById(positionId);
    }

    @Override
    public Heat getHeat() {
        return Heat.getHeatById(heatId);
    }

    @Override
    public Rarity getRarity() {
        return Rarity.getRarityById(rarityId);
    }

    @Override
    public int getSeasonPoints() {
        return seasonPoints;
    }

    @Override
    public int getLastGamePoints() {
        return lastGamePoints;
    }

    @Override
    public boolean isPlayingNow() {
        return "yes".equals(playingNow);
    }

    @Override
    public String getFullName() {
        // Joins the names with one space; string concatenation writes a null part as "null".
        return firstName + " " + lastName;
    }

    @Override
    public String getTeamAlias() {
        // ORMLite fills a foreign field without auto refresh with only its id, so on a loaded row
        // refreshTeamFromTeams supplies the full Team that reads such as this one use.
        return team.getAlias();
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    public Team getTeam() {
        return team;
    }

    /**
     * Keeps teamId in step with team; a null team throws NullPointerException.
     */
    public void setTeam(Team team) {
        this.team = team;
        this.teamId = team.getId();
    }

    public int getJerseyNumber() {
        return jerseyNumber;
    }

    @Override
    public String getKeywords() {
        return keywords;
    }

    @Override
    public int getCardCount() {
        return cardCount;
    }

    @Override
    public int getPlayerNumber() {
        return playerNumber;
    }

    public Player() {
    }

    public Player(String playerId) {
        this.playerId = playerId;
    }

    /**
     * team must be non-null because its id and name are copied; a null whiteName throws on
     * unboxing, and the int ranks are boxed into their nullable fields.
     */
    public Player(String playerId, String firstName, String lastName, Team team, int jerseyNumber, int playerNumber,
            String baseFileName, int tag, String positionId, String rarityId, int seasonPoints, String playingNow,
            int lastGamePoints, String heatId, String keywords, int avgPtsPerGame, String lifecycleStatus,
            int cardCount, String shortStatus, String releaseStatus, String ifn, int backTemplate, int frontTemplate,
            Boolean whiteName, int avgPtsRank, int heatRank, int seasonRank, Float boost, int year, int cardAnimation,
            int cardMaskTemplateId, String classificationId, String nickname, String title, int ptsMin, int ptsMax,
            String detail, boolean meldable, String soundId, boolean playSound) {
        this.playerId = playerId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.team = team;
        this.teamId = team.getId();
        this.jerseyNumber = jerseyNumber;
        this.playerNumber = playerNumber;
        this.baseFileName = baseFileName;
        this.tag = tag;
        this.seasonPoints = seasonPoints;
        this.playingNow = playingNow;
        this.lastGamePoints = lastGamePoints;
        this.keywords = keywords;
        this.avgPtsPerGame = avgPtsPerGame;
        this.lifecycleStatus = lifecycleStatus;
        this.cardCount = cardCount;
        this.shortStatus = shortStatus;
        this.releaseStatus = releaseStatus;
        this.ifn = ifn;
        this.backTemplate = backTemplate;
        this.frontTemplate = frontTemplate;
        this.whiteName = whiteName;
        this.avgPtsRank = avgPtsRank;
        this.heatRank = heatRank;
        this.seasonRank = seasonRank;
        this.positionId = positionId;
        this.heatId = heatId;
        this.rarityId = rarityId;
        this.teamName = team.getName();
        this.boost = boost;
        this.year = year;
        this.cardAnimation = cardAnimation;
        this.cardMaskTemplateId = cardMaskTemplateId;
        this.classificationId = classificationId;
        this.nickname = nickname;
        this.title = title;
        this.ptsMin = ptsMin;
        this.ptsMax = ptsMax;
        this.detail = detail;
        this.meldable = meldable;
        this.soundId = soundId;
        this.playSound = playSound;
    }

    public long getModTime() {
        return modTime;
    }

    @Override
    public int getAvgPtsPerGame() {
        return avgPtsPerGame;
    }

    @Override
    public int getBackTemplate() {
        return backTemplate;
    }

    @Override
    public int getModifiedTeamColorBrightness(float darknessLevel) {
        // Passes the darkness level through to the linked Team, which computes the colour.
        return team.getModifiedColorBrightness(darknessLevel);
    }

    @Override
    public int getFrontTemplate() {
        return frontTemplate;
    }

    @Override
    public String getLifecycleStatus() {
        return lifecycleStatus;
    }

    public Collection<YearStat> getYearStats() {
        return yearStats;
    }

    public ArrayList<PlayerGame> getPlayerGamesForCardDetailDisplay() {
        ArrayList<PlayerGame> fillerPlays = new ArrayList<>();
        // Keeps only games with a null gameId, which the PlayerGame constructors without a gameId
        // produce; throws NullPointerException when playerGames was never loaded.
        for (PlayerGame playerGame : playerGames) {
            if (playerGame.getGameId() == null) {
                fillerPlays.add(playerGame);
            }
        }
        return fillerPlays;
    }

    /**
     * This function only for use on cards to prep scores for recentGameScores variable
     *
     * @param score
     */
    public void addRecentGameScore(int score) {
        // Adds a comma only after the first entry: starting empty, adding 12 and then 7 leaves
        // "12,7".
        String extraScore = "" + Integer.toString(score);
        if (recentGameScores.length() > 0) {
            extraScore = "," + extraScore;
        }
        recentGameScores += extraScore;
    }

    /**
     * This function only for use on cards to return array of scores.
     *
     * @return ArrayList of scores
     */
    @Override
    public ArrayList<Integer> getRecentGameScores() {
        // A null string gives an empty list with no padding. Otherwise, tokens that fail to parse
        // are skipped, such as the single empty token from an empty string, and the list is
        // zero-padded at the front, so "12,7" yields eight zeros followed by 12 and 7.
        ArrayList<Integer> scores = new ArrayList<>();
        if (recentGameScores != null) {
            String[] recentScores = recentGameScores.split(",");
            for (String score : recentScores) {
                try {
                    scores.add(Integer.parseInt(score));
                } catch (Exception e) {
                }
            }
            fillToTenItems(scores);
        }
        return scores;
    }


    /**
     * This function only for use on cards to prep years printed for yearsPrinted variable
     *
     * @param numYear
     */
    public void addYearPrinted(int numYear) {
        // Same comma rule as addRecentGameScore: adding 2018 and then 2019 to an empty value
        // leaves "2018,2019".
        String extraYear = "" + Integer.toString(numYear);
        if (yearsPrinted.length() > 0) {
            extraYear = "," + extraYear;
        }
        yearsPrinted += extraYear;
    }

    @Override
    public boolean wasPrintedInYear(String year) {
        // Searches the raw comma-joined string for year as a substring instead of splitting it
        // into entries.
        return yearsPrinted.contains(year);
    }

    @Override
    public String getYearPrinted() {
        // Returns the first entry, so "2018,2019" gives "2018", and an empty value gives an empty
        // string.
        return (yearsPrinted.length() == 0) ? "" : yearsPrinted.split(",")[0];
    }

    /**
     * This function will fill out recent game scores arrays.
     *
     * @param recentScoreArray
     */
    private void fillToTenItems(ArrayList<Integer> recentScoreArray) {
        // Inserts a 0 at index 0 and recurses until the size reaches 10, so the padding comes
        // before existing scores; lists that already hold 10 or more are untouched, and null is
        // ignored.
        if (recentScoreArray != null && recentScoreArray.size() < 10) {
            recentScoreArray.add(0, 0);
            fillToTenItems(recentScoreArray);
        }
    }

    @Override
    public boolean useWhiteName() {
        return whiteName;
    }

    @Override
    public int getTeamColor() {
        return team.getColor();
    }

    public int getAvgPtsRank() {
        return avgPtsRank == null ? 0 : avgPtsRank;
    }

    @Override
    public int getHeatRank() {
        return heatRank == null ? 0 : heatRank;
    }

    public int getSeasonRank() {
        return seasonRank == null ? 0 : seasonRank;
    }

    @Override
    public String getTeamId() {
        // Reads the id from team, not from the teamId field, so after setTeamId the two can differ
        // until refreshTeamFromTeams runs.
        return team.getId();
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void refreshTeamFromTeams() {
        // Replaces team with the object Team.getTeamById returns for teamId, so later team reads
        // use that object.
        team = Team.getTeamById(teamId);
    }

    public String getTeamIfn() {
        return team.getIfn();
    }

    @Override
    public String getTeamName() {
        // Looks the team up by teamId on every call instead of using the stored teamName column.
        return Team.getTeamById(teamId).getName();
    }

    @Override
    public float getBoost() {
        // Null reads as 0.
        return boost == null ? 0 : boost;
    }

    @Override
    public int getYear() {
        // Null reads as 0.
        return year == null ? 0 : year;
    }

    @Override
    public int getCardAnimation() {
        return cardAnimation;
    }

    @Override
    public int getCardMaskTemplateId() {
        return cardMaskTemplateId;
    }

    @Override
    public String getClassificationId() {
        return classificationId;
    }

    @Override
    public String getDisplayName() {
        // Prefers a non-empty nickname; an empty or null nickname falls back to getFullName.
        return TextUtils.isEmpty(nickname) ? getFullName() : nickname;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getMinPts() {
        return ptsMin;
    }

    @Override
    public int getMaxPts() {
        return ptsMax;
    }

    @Override
    public String getDestinyDictionary() {
        return destinyCardDictionary;
    }

    public void setDestinyCardDictionary(String destinyCardDictionary) {
        this.destinyCardDictionary = destinyCardDictionary;
    }

    @Override
    public String getIFN() {
        return ifn;
    }

    public String getRarityId() {
        return rarityId;
    }

    @Override
    public String getDetail() {
        return detail;
    }

    @Override
    public boolean isMeldable() {
        return meldable;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeatId() {
        return heatId;
    }

    public String getPlayingNow() {
        return playingNow;
    }

    public String getReleaseStatus() {
        return releaseStatus;
    }

    public String getShortStatus() {
        return shortStatus;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setBaseFileName(String baseFileName) {
        this.baseFileName = baseFileName;
    }

    public void setPlayingNow(String playingNow) {
        this.playingNow = playingNow;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLifecycleStatus(String lifecycleStatus) {
        this.lifecycleStatus = lifecycleStatus;
    }

    public void setShortStatus(String shortStatus) {
        this.shortStatus = shortStatus;
    }

    public void setReleaseStatus(String releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public void setIfn(String ifn) {
        this.ifn = ifn;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public void setRarityId(String rarityId) {
        this.rarityId = rarityId;
    }

    public void setHeatId(String heatId) {
        this.heatId = heatId;
    }

    public void setJerseyNumber(int jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }

    public void setPlayerNumber(int playerNumber) {
        this.playerNumber = playerNumber;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setSeasonPoints(int seasonPoints) {
        this.seasonPoints = seasonPoints;
    }

    public void setLastGamePoints(int lastGamePoints) {
        this.lastGamePoints = lastGamePoints;
    }

    public void setAvgPtsPerGame(int avgPtsPerGame) {
        this.avgPtsPerGame = avgPtsPerGame;
    }

    public void setCardCount(int cardCount) {
        this.cardCount = cardCount;
    }

    public void setBackTemplate(int backTemplate) {
        this.backTemplate = backTemplate;
    }

    public void setFrontTemplate(int frontTemplate) {
        this.frontTemplate = frontTemplate;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setCardAnimation(int cardAnimation) {
        this.cardAnimation = cardAnimation;
    }

    public void setBoost(float boost) {
        this.boost = boost;
    }

    public void setWhiteName(boolean whiteName) {
        this.whiteName = whiteName;
    }

    /**
     * Replaces the whole list that addYearPrinted appends to and wasPrintedInYear searches.
     */
    public void setYearsPrinted(String yearsPrinted) {
        this.yearsPrinted = yearsPrinted;
    }

    public void setAvgPtsRank(int avgPtsRank) {
        this.avgPtsRank = avgPtsRank;
    }

    public void setHeatRank(int heatRank) {
        this.heatRank = heatRank;
    }

    public void setSeasonRank(int seasonRank) {
        this.seasonRank = seasonRank;
    }

    /**
     * Replaces the whole comma string that addRecentGameScore appends to; getRecentGameScores
     * skips tokens that do not parse.
     */
    public void setRecentGameScores(String recentGameScores) {
        this.recentGameScores = recentGameScores;
    }

     public String getSoundId() {
        return soundId;
    }

    public void setSoundId(String soundId) {
        this.soundId = soundId;
    }

    public boolean getPlaySound() {
        return playSound;
    }

    /**
     * Takes a boxed value that is unboxed into the primitive field, so null throws
     * NullPointerException.
     */
    public void setPlaySound(Boolean playSound) {
        this.playSound = playSound;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMeldable(int meldable) {
        // Only 1 sets true; 0, 2 or any other value sets false.
        this.meldable = (meldable == 1);
    }
}
