/*
 * Declares the read-only view of a player card that both the stored player entity and loader rows
 * provide, so screens can draw a card without knowing its source. It covers identity and names,
 * team and colour, heat, rarity and points, image paths and template ids. Every member is a getter
 * or a computed value, with no setters.
 */
package com.pelnovan.android.database;

import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.Rarity;
import com.pelnovan.android.util.SportPosition;

import java.util.ArrayList;

/**
 * A player card as the screens read it, whether it is a stored Player or a row read by a card
 * loader (loader.PlayerData, loader.CursorPlayerData).
 */
public interface PlayerData {
    String getPlayerId();

    int getFanCardCount();

    String makeS3FilePathFrontSmall();

    String makeS3FilePathBackSmall();

    /**
     * This overload takes a suffix, which the other makeS3FilePathBackSmall does not.
     */
    String makeS3FilePathBackSmall(String suffix);

    String getS3FilePathPrefix();

    SportPosition getPosition();

    Heat getHeat();

    Rarity getRarity();

    int getSeasonPoints();

    int getLastGamePoints();

    boolean isPlayingNow();

    String getFullName();

    String getFirstName();

    String getLastName();

    String getKeywords();

    int getBackTemplate();

    /**
     * The float is passed in by the caller, and the method returns a colour as an int.
     */
    int getModifiedTeamColorBrightness(float darknessLevel);

    int getFrontTemplate();

    String getLifecycleStatus();

    boolean wasPrintedInYear(String year);

    String getYearPrinted();

    boolean useWhiteName();

    int getTeamColor();

    int getHeatRank();

    String getTeamId();

    float getBoost();

    int getYear();

    int getCardMaskTemplateId();

    String getClassificationId();

    String getDisplayName();

    String getTitle();

    String getIFN();

    boolean isMeldable();

    int getCardCount();

    int getPlayerNumber();

    int getAvgPtsPerGame();

    /**
     * The return type is the concrete ArrayList, so implementations must produce one.
     */
    ArrayList<Integer> getRecentGameScores();

    String getTeamName();

    String getTeamAlias();

    int getCardAnimation();

    String getDestinyDictionary();

    String getDetail();

    int getMinPts();

    int getMaxPts();
}
