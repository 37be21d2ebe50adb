/*
 * Holds one award row that ORMLite maps to the award table, plus the device-language lookups used
 * for its display text. Fields marked @DatabaseField are stored. numPlayersOwned, opened and
 * awardComplete are not, so they live only on the in-memory object and must be set again after
 * each load. getTitle and getDetails read a JSON map of localized text keyed by language code and
 * fall back to the plain column. copy builds a new instance carrying every field, stored or not.
 */
package com.pelnovan.android.database;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.json.JsonDataParser;
import com.pelnovan.walkingdead.R;

import java.util.Locale;

import org.json.JSONException;

@DatabaseTable(tableName = "award")
public class Award {
    /**
     * The id column is the primary key, so each stored award needs a distinct id.
     */
    @DatabaseField(id = true)
    String id;
    @DatabaseField
    int coins;
    @DatabaseField
    Long available;
    @DatabaseField
    String details;
    @DatabaseField
    String hint;
    @DatabaseField
    String image;
    @DatabaseField
    String title;
    @DatabaseField
    int numPlayers;
    @DatabaseField
    int sortOrder;
    @DatabaseField
    String status;
    @DatabaseField
    String tags;
    @DatabaseField
    String priv;
    @DatabaseField
    String playerIds;
    @DatabaseField
    String awardKind;
    /**
     * Starts as false for every new object. The argument constructor does not set it, so it
     * changes only through setIsViewed, copy or a database load.
     */
    @DatabaseField
    boolean isViewed = false;
    @DatabaseField
    String awardKindId;
    @DatabaseField
    int awardKindSortOrder;
    @DatabaseField
    String localizedDetails;
    @DatabaseField
    String localizedTitles;

    int numPlayersOwned;
    String opened;
    public float awardComplete;

    /**
     * ORMLite builds rows through this no-argument constructor and then fills in the annotated
     * fields.
     */
    public Award() {
    }

    /**
     * Sets only stored columns. isViewed keeps its default of false, and the three unstored values
     * stay at their defaults.
     */
    public Award(String id, int coins, Long available, String details, String hint, String image, String title, int numPlayers, int sortOrder, String status, String tags, String priv, String playerIds, String awardKind, String awardKindId, int awardKindSortOrder, String localizedDetails, String localizedTitles) {
        this.id = id;
        this.coins = coins;
        this.available = available;
        this.details = details;
        this.hint = hint;
        this.image = image;
        this.title = title;
        this.numPlayers = numPlayers;
        this.sortOrder = sortOrder;
        this.status = status;
        this.tags = tags;
        this.priv = priv;
        this.playerIds = playerIds;
        this.awardKind = awardKind;
        this.awardKindId = awardKindId;
        this.awardKindSortOrder = awardKindSortOrder;
        this.localizedDetails = localizedDetails;
        this.localizedTitles = localizedTitles;
    }

    @Override
    public String toString() {
        return "Award{" +
                "id=" + id +
                ", coins=" + coins +
                ", available=" + available +
                ", details='" + details + '\'' +
                ", hint='" + hint + '\'' +
                ", image='" + image + '\'' +
                ", title='" + title + '\'' +
                ", numPlayers=" + numPlayers +
                ", sortOrder=" + sortOrder +
                ", status='" + status + '\'' +
                ", tags='" + tags + '\'' +
                ", priv='" + priv + '\'' +
                ", playerIds='" + playerIds + '\'' +
                ", awardKind='" + awardKind + '\'' +
                ", isViewed='" + isViewed + '\'' +
                ", awardKindId='" + awardKindId + '\'' +
                ", awardKindSortOrder='" + awardKindSortOrder + '\'' +
                ", localizedDetails='" + localizedDetails + '\'' +
                ", localizedTitles='" + localizedTitles + '\'' +
                '}';
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        // Uses only the language part of the default locale, so a device set to pt-BR looks up
        // "pt".
        String lang = Locale.getDefault().getLanguage();
        String localizedTitle;
        try {
            // Looks up that language code in the localizedTitles JSON. An empty result falls
            // through to the unlocalized title, as a parse error does.
            localizedTitle = JsonDataParser.optStringFromJson(lang, localizedTitles);
            if (!TextUtils.isEmpty(localizedTitle)) {
                return localizedTitle;
            }
        }catch(JSONException ex){
            // A malformed localizedTitles value is logged and not rethrown, so callers still get
            // the plain title.
            Logger.log(Award.class, ex.toString());
        }
        return title;
    }

    public String getPlayerIds() {
        return playerIds;
    }

    public String getAwardId() {
        return id;
    }

    public Long getAvailable() {
        return available;
    }

    /**
     * Same lookup as getTitle, applied to localizedDetails, with details as the fallback.
     */
    public String getDetails() {
        String lang = Locale.getDefault().getLanguage();
        String localizedDetail;
        try {
            localizedDetail = JsonDataParser.optStringFromJson(lang, localizedDetails);
            if (!TextUtils.isEmpty(localizedDetail)) {
                return localizedDetail;
            }
        }catch(JSONException ex){
            Logger.log(Award.class, ex.toString());
        }
        return details;
    }

    public String getAwardKind() {
        return awardKind;
    }

    public void setAwardKind(String awardKind) {
        this.awardKind = awardKind;
    }

    public int getCoins() {
        return coins;
    }

    public String getHint() {
        return hint;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getAwardKindSortOrder() {
        return awardKindSortOrder;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusLocalized(Context ctx) {
        // The comparison goes through toUpperCase, so "available" and "Coming Soon" both map to
        // string resources. Any other status is returned exactly as stored.
        if (status.toUpperCase().equals("AVAILABLE")) {
            return ctx.getString(R.string.award_status_available);
        } else if (status.toUpperCase().equals("COMING SOON")) {
            return ctx.getString(R.string.award_status_coming_soon);
        } else {
            return status;
        }
    }

    public int getNumPlayersOwned() {
        return numPlayersOwned;
    }

    public void setNumPlayersOwned(int numPlayersOwned) {
        this.numPlayersOwned = numPlayersOwned;
    }

    public String getOpened() {
        return opened;
    }

    public void setOpened(String opened) {
        this.opened = opened;
    }

    public void setAwardComplete(float awardComplete) {
        this.awardComplete = awardComplete;
    }

    public boolean isViewed() {
        return isViewed;
    }

    public void setIsViewed(boolean isViewed) {
        this.isViewed = isViewed;
    }

    /**
     * Copies field by field, including the three unstored values. String fields share the source's
     * immutable instances.
     */
    public static Award copy(Award source) {
        Award award = new Award();
        award.id = source.id;
        award.coins = source.coins;
        award.available = source.available;
        award.details = source.details;
        award.hint = source.hint;
        award.image = source.image;
        award.title = source.title;
        award.numPlayers = source.numPlayers;
        award.sortOrder = source.sortOrder;
        award.status = source.status;
        award.tags = source.tags;
        award.priv = source.priv;
        award.playerIds = source.playerIds;
        award.awardKind = source.awardKind;
        award.isViewed = source.isViewed;
        award.awardKindId = source.awardKindId;
        award.awardKindSortOrder = source.awardKindSortOrder;
        award.localizedDetails = source.localizedDetails;
        award.localizedTitles = source.localizedTitles;
        award.numPlayersOwned = source.numPlayersOwned;
        award.opened = source.opened;
        award.awardComplete = source.awardComplete;
        return award;
    }
}
