/*
 * Holds a trading partner's profile as an ORMLite row in trade_partners, keyed by fan name, and is
 * Serializable.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "trade_partners")
public class TradePartner implements Serializable {
    /**
     * fanName is the primary key, so two partners with the same fan name map to a single row.
     */
    @DatabaseField(id = true)
    String fanName;
    @DatabaseField
    String favoriteTeam;
    @DatabaseField
    String image;
    @DatabaseField
    String cardId;
    @DatabaseField
    String playerId;
    @DatabaseField
    float traderRating;
    @DatabaseField
    int traderRatingCount;
    @DatabaseField
    int cvt;
    @DatabaseField
    float collectionScore;

    /**
     * ORMLite builds rows through this no-argument constructor and then fills in the annotated
     * fields.
     */
    public TradePartner() {
    }

    /**
     * Sets every stored column, including cardId, playerId and cvt.
     */
    public TradePartner(String fanName,
                        String favoriteTeam,
                        String image,
                        String cardId,
                        String playerId,
                        float traderRating,
                        int traderRatingCount,
                        int cvt,
                        float collectionScore) {
        this.fanName = fanName;
        this.favoriteTeam = favoriteTeam;
        this.image = image;
        this.cardId = cardId;
        this.playerId = playerId;
        this.traderRating = traderRating;
        this.traderRatingCount = traderRatingCount;
        this.cvt = cvt;
        this.collectionScore = collectionScore;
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

    public float getCollectionScore() {
        return collectionScore;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the stored favoriteTeam column unchanged.
     */
    public String getFavoriteTeamId() {
        return favoriteTeam;
    }
}
