/*
 * Maps one row of the packs table through ORMLite, describing a store pack with its cost, sort
 * order, display text and images, an optional expiry timestamp and an animation id. Values are set
 * once through the full constructor and read back through getters only.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "packs")
public class PackInfo {
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String code;
    @DatabaseField
    private int sort;
    @DatabaseField
    private int cost;
    @DatabaseField
    private String title;
    @DatabaseField
    private String subtitle;
    @DatabaseField
    private String text;
    @DatabaseField
    private String image;
    @DatabaseField
    private String feature;
    @DatabaseField
    private String storeName;
    @DatabaseField
    private String storeHeaderImage;
    /**
     * Boxed, so it can hold null when no value is given.
     */
    @DatabaseField
    private Long expirationTimestamp;
    @DatabaseField
    private int animationId;

    public PackInfo() {
    }

    public PackInfo(int position, String storeName, String storeHeaderImage, String code, int sort, int cost, String title, String subtitle, String text, String image, String feature, Long expirationTimestamp, int animationId) {
        this.storeName = storeName;
        this.storeHeaderImage = storeHeaderImage;
        // The key joins position and code, so position 3 with code "gold" gives "3gold"; the same
        // code at different positions makes separate rows, and position is kept nowhere else.
        this.id = Integer.toString(position) + code;
        this.code = code;
        this.sort = sort;
        this.cost = cost;
        this.title = title;
        this.subtitle = subtitle;
        this.text = text;
        this.image = image;
        this.feature = feature;
        this.expirationTimestamp = expirationTimestamp;
        this.animationId = animationId;
    }

    public String getCode() {
        return code;
    }

    public int getSort() {
        return sort;
    }

    public int getCost() {
        return cost;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Returns the text column; the getter name differs from the field name.
     */
    public String getOtherText() {
        return text;
    }

    public String getFeature() {
        return feature;
    }

    public String getImage() {
        return image;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreHeaderImage() {
        return storeHeaderImage;
    }

    public Long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public int getAnimationId() {
        return animationId;
    }
}
