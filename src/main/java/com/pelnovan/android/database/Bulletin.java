/*
 * Maps one bulletin to an ORMLite table and keeps the local copy in step with the server.
 * parseFromJson builds a fresh object from one JSON element, and saveAll writes a list keyed on
 * id. markAsClaimed and markListAsViewed change a single flag in stored rows, and getAll and
 * getUnseenCount read them back. Every static method gets its DAO from the shared database helper,
 * and the Context arguments are never read.
 */
package com.pelnovan.android.database;

import android.content.Context;
import android.text.format.DateFormat;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message or gift in the fan's bulletin (an element of /bulletin/all's "bulletin" array). The
 * server's keys are "id", "body", "kind", "image", "publish" and "expiration" (epoch seconds, 0 =
 * none), "button", "gift", "claimed", "link" and "pack_image". Whether the fan has seen it is kept
 * only here, and a gift claimed here stays claimed.
 */
@DatabaseTable(tableName = "bulletin")
public class Bulletin {
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String body;
    @DatabaseField
    private String kind;
    @DatabaseField
    private String image;
    @DatabaseField
    private long publish;
    /**
     * Boxed, so a stored null can be read back; getExpiration turns null into 0.
     */
    @DatabaseField
    private Long expiration = 0L;
    @DatabaseField
    private String button;
    @DatabaseField
    private boolean gift;
    @DatabaseField
    private boolean claimed;
    @DatabaseField
    private String link;
    @DatabaseField
    private String packImage;
    /**
     * Not among the server's keys; only markListAsViewed sets it.
     */
    @DatabaseField
    private boolean viewed;

    /**
     * No-argument constructor used by ORMLite.
     */
    public Bulletin() {
    }

    private static Dao<Bulletin, String> dao() throws SQLException {
        return PelnovanDatabaseHelper.getInstance().getDao(Bulletin.class);
    }

    /**
     * Every stored bulletin, newest first.
     */
    public static List<Bulletin> getAll(Context context) throws SQLException {
        // Sorts on the publish column, descending: a larger epoch second comes first.
        return dao().queryBuilder().orderBy("publish", false).query();
    }

    /**
     * The stored bulletin with this id, or null.
     */
    public static Bulletin getBulletin(Context context, String id) throws SQLException {
        return dao().queryForId(id);
    }

    public static Bulletin parseFromJson(JSONObject json) throws JSONException {
        Bulletin bulletin = new Bulletin();
        bulletin.copyServerDataFromJson(json);
        return bulletin;
    }

    /**
     * Copies the server's fields; the viewed flag is kept, and so is a claim already made here.
     */
    public void copyServerDataFromJson(JSONObject json) throws JSONException {
        // getString throws JSONException when "id" is absent, since a row needs its key; every
        // other field falls back to an empty string, 0 or false.
        id = json.getString("id");
        body = json.optString("body", "");
        kind = json.optString("kind", "");
        image = json.optString("image", "");
        publish = json.optLong("publish", 0L);
        expiration = json.optLong("expiration", 0L);
        button = json.optString("button", "");
        gift = optFlag(json, "gift");
        // OR with the current value. If a claim was made here and the server still sends false,
        // claimed stays true.
        claimed = claimed || optFlag(json, "claimed");
        link = json.optString("link", "");
        packImage = json.optString("pack_image", "");
    }

    /**
     * A flag sent as true/false, "yes"/"no" or 1/0; false when absent.
     */
    private static boolean optFlag(JSONObject json, String key) {
        // For example, "YES" and "True" give true through equalsIgnoreCase, but "Y" gives false.
        Object value = json.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // Compares after truncation: 2 gives true, but 0.5 truncates to 0 and gives false.
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String text = (String) value;
            return "yes".equalsIgnoreCase(text) || "true".equalsIgnoreCase(text) || "1".equals(text);
        }
        // An absent key, JSON null or any other type reads as false.
        return false;
    }

    public static void saveAll(Context context, List<Bulletin> bulletins) throws SQLException {
        Dao<Bulletin, String> dao = dao();
        for (Bulletin bulletin : bulletins) {
            // createOrUpdate inserts unknown ids and updates known ones, one row at a time with no
            // transaction, so a failure part way leaves earlier rows written.
            dao.createOrUpdate(bulletin);
        }
    }

    public static void markAsClaimed(Context context, String id) throws SQLException {
        Dao<Bulletin, String> dao = dao();
        // An id with no stored row is ignored without an error.
        Bulletin bulletin = dao.queryForId(id);
        if (bulletin != null) {
            bulletin.claimed = true;
            dao.update(bulletin);
        }
    }

    public static void markListAsViewed(Context context, List<Bulletin> bulletins) throws SQLException {
        Dao<Bulletin, String> dao = dao();
        for (Bulletin bulletin : bulletins) {
            // Re-reads the stored row, so only its viewed flag changes and its other columns are
            // not overwritten from the passed object.
            Bulletin stored = dao.queryForId(bulletin.id);
            if (stored != null) {
                stored.viewed = true;
                dao.update(stored);
            }
            // The caller's object is flagged even when it has no stored row, so lists on screen
            // update at once.
            bulletin.viewed = true;
        }
    }

    /**
     * How many stored bulletins the fan has not seen.
     */
    public static int getUnseenCount(Context context) throws SQLException {
        // countOf returns a long; it is narrowed to int.
        return (int) dao().queryBuilder().where().eq("viewed", false).countOf();
    }

    public String getId() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public String getKind() {
        return kind;
    }

    public String getImage() {
        return image;
    }

    /**
     * Publication time in epoch seconds.
     */
    public long getPublish() {
        return publish;
    }

    /**
     * The publication date in the device's long date format, e.g. "March 5, 2024"; bulletins of
     * one day share it.
     */
    public String getPublishString(Context context) {
        // Seconds become milliseconds for Date. For example, 1,700,000,000 becomes
        // 1,700,000,000,000, and a publish of 0 gives the epoch start.
        return DateFormat.getLongDateFormat(context).format(new Date(publish * 1000L));
    }

    /**
     * Expiry in epoch seconds; 0 when it never expires.
     */
    public Long getExpiration() {
        // Turns a null column into 0, so callers never unbox null.
        return expiration == null ? 0L : expiration;
    }

    public String getButton() {
        return button;
    }

    public boolean isGift() {
        return gift;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public String getLink() {
        return link;
    }

    public String getPackImage() {
        return packImage;
    }
}
