/*
 * Represents a news article as an ORMLite row keyed by a string id, covering text, media, writer
 * details, counters and string or boolean flags. Short field names hold the comment count (cc),
 * the like count (lc) and a hide-comments flag (hc), and longer accessor names expose them. Static
 * helpers reach the table through the PelnovanDatabaseHelper singleton's DAO. getArticleType turns
 * the "yes"/"no" tip and mission strings into one of three int codes.
 */
package com.pelnovan.android.database;

import android.content.Context;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelnovan.android.enums.LanguageCode;

import java.io.Serializable;
import java.sql.SQLException;

@DatabaseTable(tableName = "news_article")
public class NewsArticle implements Serializable {
    /**
     * These are the codes getArticleType returns. They are plain ints computed on demand and are
     * not stored in the row.
     */
    public static final int ARTICLE_TYPE_TIP = 0;
    public static final int ARTICLE_TYPE_MISSION = 1;
    public static final int ARTICLE_TYPE_OTHER = 2;

    public NewsArticle() {
    }

    /**
     * Assigns every argument to its field without checks, so the "no" defaults of mission and tip
     * are replaced by whatever is passed, including null.
     */
    public NewsArticle(String id, String language, String writerImg, int cc, String text, String mission, String sticky,
                       String keywords, String urlName, String tip, int lc, Long timestamp, String image, int views, String writerName,
                       String categories, Long mod, String url, String title, String credit, boolean isLiked, boolean hc, boolean viewed) {
        this.id = id;
        this.language = language;
        this.writerImg = writerImg;
        this.cc = cc;
        this.text = text;
        this.mission = mission;
        this.sticky = sticky;
        this.keywords = keywords;
        this.urlName = urlName;
        this.tip = tip;
        this.lc = lc;
        this.timestamp = timestamp;
        this.image = image;
        this.views = views;
        this.writerName = writerName;
        this.categories = categories;
        this.mod = mod;
        this.url = url;
        this.title = title;
        this.credit = credit;
        this.isLiked = isLiked;
        this.hc = hc;
        this.viewed = viewed;
    }

    @Override
    public String toString() {
        // Lists most fields but omits isLiked and viewed, and prints urlName under the label
        // url_name.
        return "NewsArticle{" +
                "id='" + id + '\'' +
                ", language='" + language + '\'' +
                ", writerImg='" + writerImg + '\'' +
                ", cc=" + cc +
                ", text='" + text + '\'' +
                ", mission='" + mission + '\'' +
                ", sticky='" + sticky + '\'' +
                ", keywords='" + keywords + '\'' +
                ", url_name='" + urlName + '\'' +
                ", tip='" + tip + '\'' +
                ", lc=" + lc +
                ", timestamp=" + timestamp +
                ", image='" + image + '\'' +
                ", views=" + views +
                ", writerName='" + writerName + '\'' +
                ", categories='" + categories + '\'' +
                ", mod=" + mod +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", credit='" + credit + '\'' +
                ", hc='" + hc + '\'' +
                '}';
    }

    @DatabaseField(id = true)
    String id;
    /**
     * Defaults to the code of LanguageCode.Default, so an article built with the no-argument
     * constructor still has a language.
     */
    @DatabaseField
    String language = LanguageCode.Default.getCode();
    @DatabaseField
    String writerImg;
    /**
     * Comment count, read and written through getCommentCount and setCommentCount.
     */
    @DatabaseField
    int cc;
    @DatabaseField
    String text;
    /**
     * Defaults to "no", and getArticleType treats only a case-insensitive "yes" as a mission.
     */
    @DatabaseField
    String mission = "no";
    @DatabaseField
    String sticky;
    @DatabaseField
    String keywords;
    @DatabaseField
    String urlName;
    /**
     * Has the same "no" default. A case-insensitive "yes" makes the article a tip, which outranks
     * mission.
     */
    @DatabaseField
    String tip = "no";
    /**
     * Like count, exposed as getLikeCount and setLikeCount.
     */
    @DatabaseField
    int lc;
    @DatabaseField
    Long timestamp;
    @DatabaseField
    String image;
    @DatabaseField
    int views;
    @DatabaseField
    String writerName;
    @DatabaseField
    String categories;
    @DatabaseField
    Long mod;
    @DatabaseField
    String url;
    @DatabaseField
    String title;
    @DatabaseField
    String credit;
    @DatabaseField
    boolean isLiked = false;
    /**
     * The column takes the field name hc, and isAnyArticleWithCommentViewed filters on that
     * literal name, so renaming the field changes the column the query must use.
     */
    @DatabaseField
    boolean hc;
    /**
     * The column is named viewed, and both static queries filter on it by that literal name.
     */
    @DatabaseField
    boolean viewed = false;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWriterImg() {
        return writerImg;
    }

    public void setWriterImg(String writerImg) {
        this.writerImg = writerImg;
    }

    public int getCommentCount() {
        return cc;
    }

    public void setCommentCount(int cc) {
        this.cc = cc;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMission() {
        return mission;
    }

    public void setMission(String mission) {
        this.mission = mission;
    }

    public String getSticky() {
        return sticky;
    }

    public void setSticky(String sticky) {
        this.sticky = sticky;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getUrlName() {
        return urlName;
    }

    public void setUrlName(String urlName) {
        this.urlName = urlName;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getLikeCount() {
        return lc;
    }

    public void setLikeCount(int lc) {
        this.lc = lc;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getWriterName() {
        return writerName;
    }

    public void setWriterName(String writerName) {
        this.writerName = writerName;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public Long getMod() {
        return mod;
    }

    public void setMod(Long mod) {
        this.mod = mod;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean hideComment() {
        return hc;
    }

    public void setHideComment(boolean commentHide) {
        this.hc = commentHide;
    }

    /**
     * The context argument is not used. The lookup goes through the singleton helper's DAO by
     * primary key, and ORMLite's queryForId returns null when no row has that id.
     */
    public static NewsArticle getArticleById(Context context, String articleId) throws SQLException {
        return PelnovanDatabaseHelper.getInstance().getNewsArticleDao().queryForId(articleId);
    }

    /**
     * Stops at the first matching row via queryForFirst, so it tests existence without loading
     * every viewed article. Any SQLException from the DAO propagates to the caller.
     */
    public static boolean isAnyArticleViewed() throws SQLException {
        return PelnovanDatabaseHelper.getInstance().getNewsArticleDao().queryBuilder().where().eq("viewed", true).queryForFirst() != null;
    }

    /**
     * Runs the same existence check, narrowed to viewed rows whose hc column is false.
     */
    public static boolean isAnyArticleWithCommentViewed() throws SQLException {
        return PelnovanDatabaseHelper.getInstance().getNewsArticleDao().queryBuilder().where().eq("viewed", true).and().eq("hc", false).queryForFirst() != null;
    }

    /**
     * tip is tested before mission, so tip="YES" with mission="yes" returns ARTICLE_TYPE_TIP. A
     * null tip or mission simply fails its check, because equalsIgnoreCase called on the literal
     * accepts null.
     */
    public int getArticleType() {
        if ("yes".equalsIgnoreCase(tip))
            return ARTICLE_TYPE_TIP;

        if ("yes".equalsIgnoreCase(mission))
            return ARTICLE_TYPE_MISSION;

        return ARTICLE_TYPE_OTHER;
    }

}
