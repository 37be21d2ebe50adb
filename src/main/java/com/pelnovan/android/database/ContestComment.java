/*
 * Holds the same comment fields as Comment, with ORMLite field annotations and Serializable. Once
 * built it is read-only from outside the package: values arrive through the full constructor or
 * package-level field access and leave only through getters.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class ContestComment implements Serializable {
    public ContestComment() {
    }

    /**
     * Public copies of Comment's type strings, with no contest entry; Comment keeps its own
     * private set.
     */
    public static final String TYPE_FAN_FEED = "type_fan_feed";
    public static final String TYPE_NEWS_ARTICLE = "type_news_article";
    public static final String TYPE_TRADE = "type_trade";
    public static final String TYPE_FOR_RETURN_ONLY = "TYPE_FOR_RETURN_ONLY";

    /**
     * Copies each argument into the same-named field, with image going into img. contest_id has no
     * getter, so it is readable only from within the package.
     */
    public ContestComment(String id, String fanName, String image, int likeCount, int traderRatingCount, double traderRating, double collectionScore, String favTeamId, String text, Long timeStamp, Long mod, boolean flaggedInappropriate, boolean liked, String type, String relatedId, String contest_id) {
        this.id = id;
        this.fanName = fanName;
        this.img = image;
        this.likeCount = likeCount;
        this.traderRatingCount = traderRatingCount;
        this.traderRating = traderRating;
        this.collectionScore = collectionScore;
        this.favTeamId = favTeamId;
        this.text = text;
        this.timeStamp = timeStamp;
        this.mod = mod;
        this.flaggedInappropriate = flaggedInappropriate;
        this.liked = liked;
        this.type = type;
        this.relatedId = relatedId;
        this.contest_id = contest_id;
    }

    @DatabaseField(id = true)
    String id;
    @DatabaseField
    String fanName;
    @DatabaseField
    String img;
    /**
     * As in Comment, the -1 default survives only the no-argument constructor.
     */
    @DatabaseField
    int likeCount = -1;
    @DatabaseField
    int traderRatingCount;
    @DatabaseField
    double traderRating;
    @DatabaseField
    double collectionScore;
    @DatabaseField
    String favTeamId;
    @DatabaseField
    String text;
    /**
     * These are boxed Longs, so getTimeStamp and getMod can return null.
     */
    @DatabaseField
    Long timeStamp;
    @DatabaseField
    Long mod;
    @DatabaseField
    boolean flaggedInappropriate = false;
    @DatabaseField
    boolean liked = false;
    /**
     * type is a free String that nothing checks against the constants above.
     */
    @DatabaseField
    String type;
    @DatabaseField
    String relatedId;
    @DatabaseField
    String contest_id;

    public String getId() {
        return id;
    }

    public String getFanName() {
        return fanName;
    }

    public String getImg() {
        return img;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getTraderRatingCount() {
        return traderRatingCount;
    }

    public double getTraderRating() {
        return traderRating;
    }

    public double getCollectionScore() {
        return collectionScore;
    }

    public String getFavTeamId() {
        return favTeamId;
    }

    public String getText() {
        return text;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public Long getMod() {
        return mod;
    }

    public boolean isFlaggedInappropriate() {
        return flaggedInappropriate;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getType() {
        return type;
    }

    public String getRelatedId() {
        return relatedId;
    }
}
