/*
 * Holds one user comment as an ORMLite row keyed by a string id the caller supplies. The row
 * carries the author's display data, like and rating figures, the text, two Long time values and
 * two flags. The nested CommentType enum maps each kind of comment to the string kept in the type
 * field, while type itself stays a plain String. The shorter constructors fill the remaining
 * fields by delegating to the full one, and the accessors read and write fields directly.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Comment")
public class Comment implements Serializable {
    public Comment() {
    }

    /**
     * Each constant carries the string form used for the type column, and getType returns it so
     * callers can compare it with or assign it to Comment.type. A nested enum may reference the
     * outer class's private constants.
     */
    public enum CommentType {FAN_FEED(Comment.TYPE_FAN_FEED), NEWS_ARTICLE(Comment.TYPE_NEWS_ARTICLE), TRADE(Comment.TYPE_TRADE), RETURN_ONLY(Comment.TYPE_FOR_RETURN_ONLY), CONTEST(Comment.TYPE_CONTEST);

        public String getType() {
            return type;
        }

        private String type;

        private CommentType(String type) {
            this.type = type;
        }
    }

    private static final String TYPE_FAN_FEED = "type_fan_feed";
    private static final String TYPE_NEWS_ARTICLE = "type_news_article";
    private static final String TYPE_TRADE = "type_trade";
    /**
     * Unlike the other type strings this value is upper case, and String comparisons with equals
     * must match that exact case.
     */
    private static final String TYPE_FOR_RETURN_ONLY = "TYPE_FOR_RETURN_ONLY";
    private static final String TYPE_CONTEST = "type_contest";

    /**
     * Copies each argument into the field of the same name, except image, which is stored in img.
     * No argument is checked.
     */
    public Comment(String id, String fanName, String image, int likeCount, int traderRatingCount, double traderRating, double collectionScore, String favTeamId, String text, Long timeStamp, Long mod, boolean flaggedInappropriate, boolean liked, String type, String relatedId, String contest_id) {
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

    public Comment(String id, String fanName, String image, int likeCount, int traderRatingCount, double traderRating, double collectionScore, String favTeamId, String text, Long timeStamp, Long mod, boolean flaggedInappropriate, boolean liked, String type, String relatedId) {
        // Delegates with an empty contest_id rather than null.
        this(id, fanName, image, likeCount, traderRatingCount, traderRating, collectionScore, favTeamId, text, timeStamp, mod, flaggedInappropriate, liked, type, relatedId, "");
    }

    public Comment(String text) {
        // Builds a comment that holds only text: empty strings, zero counts and times, both flags
        // false, and the TYPE_FOR_RETURN_ONLY type, which equals
        // CommentType.RETURN_ONLY.getType().
        this("", "", "", 0, 0, 0, 0, "", text, (long) 0, (long) 0, false, false, TYPE_FOR_RETURN_ONLY, "");
    }

    @Override
    public String toString() {
        // Labels relatedId as articleId and leaves out contest_id, so log output uses a different
        // name than the field.
        return "Comment{" + "articleId='" + relatedId + '\'' + ", type='" + type + '\'' + ", liked=" + liked + ", flaggedInappropriate=" + flaggedInappropriate + ", mod=" + mod + ", timeStamp=" + timeStamp + ", text='" + text + '\'' + ", favTeam='" + favTeamId + '\'' + ", collectionScore=" + collectionScore + ", traderRating=" + traderRating + ", traderRatingCount=" + traderRatingCount + ", likeCount=" + likeCount + ", img='" + img + '\'' + ", fanName='" + fanName + '\'' + ", id='" + id + '\'' + '}';
    }

    /**
     * Primary key with id = true and no generatedId, so each row's id comes from the caller, and
     * two comments with the same id map to one row.
     */
    @DatabaseField(id = true)
    String id;
    @DatabaseField
    String fanName;
    @DatabaseField
    String img;
    /**
     * The -1 default stays only when the no-argument constructor is used and nothing later sets
     * the count, because every other constructor overwrites it.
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
     * timeStamp and mod are boxed Longs, so getTimeStamp and getMod can return null unless a
     * constructor or setter supplied a value.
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
     * Kept as a String rather than CommentType, and setType accepts any text, so values outside
     * the enum's strings are possible.
     */
    @DatabaseField
    String type;
    @DatabaseField
    String relatedId;
    /**
     * Set only through the constructors, because this class has no getter or setter for it.
     */
    @DatabaseField
    String contest_id;

    public String getFanName() {
        return fanName;
    }

    public void setFanName(String fanName) {
        this.fanName = fanName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getTraderRatingCount() {
        return traderRatingCount;
    }

    public void setTraderRatingCount(int traderRatingCount) {
        this.traderRatingCount = traderRatingCount;
    }

    public double getTraderRating() {
        return traderRating;
    }

    public void setTraderRating(double traderRating) {
        this.traderRating = traderRating;
    }

    public double getCollectionScore() {
        return collectionScore;
    }

    public void setCollectionScore(double collectionScore) {
        this.collectionScore = collectionScore;
    }

    public String getFavTeamId() {
        return favTeamId;
    }

    public void setFavTeamId(String favTeamId) {
        this.favTeamId = favTeamId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Long getMod() {
        return mod;
    }

    public void setMod(Long mod) {
        this.mod = mod;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFlaggedInappropriate() {
        return flaggedInappropriate;
    }

    public void setFlaggedInappropriate(boolean flaggedInappropriate) {
        this.flaggedInappropriate = flaggedInappropriate;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRelatedId(String relatedId) {
        this.relatedId = relatedId;
    }

    public String getRelatedId() {
        return relatedId;
    }
}
