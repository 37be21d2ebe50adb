/*
 * Maps one row of the card_detail table through ORMLite annotations. The id column is the primary
 * key, so a second object with the same id targets the same row.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One series of a card set (the "series" entries of a set in /card/all: "id", name "n", order
 * "o").
 */
@DatabaseTable(tableName = "card_detail")
public class CardDetail {
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String name;
    @DatabaseField
    private int sortOrder;

    /**
     * No-argument constructor used by ORMLite.
     */
    public CardDetail() {
    }

    public CardDetail(String id, String name, int sortOrder) {
        this.id = id;
        this.name = name;
        this.sortOrder = sortOrder;
    }
}
