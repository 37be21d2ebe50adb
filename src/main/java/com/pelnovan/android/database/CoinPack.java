/*
 * Maps the coin_pack table with ORMLite, with only a string primary key and the no-argument
 * constructor ORMLite needs to build rows.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The coin_pack table, which the schema creates and nothing reads or writes yet (coin offers come
 * from the store as StoreProduct rows).
 */
@DatabaseTable(tableName = "coin_pack")
public class CoinPack {
    @DatabaseField(id = true)
    private String id;

    /**
     * No-argument constructor used by ORMLite.
     */
    public CoinPack() {
    }
}
