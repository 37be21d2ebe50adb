/*
 * Links a statistics row to its player through a required player_id foreign key, with a generated
 * row id.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A player's statistics for one year; Player holds them as a foreign collection, and they are
 * deleted by their player_id column.
 */
@DatabaseTable(tableName = "year_stat")
public class YearStat {
    /**
     * ORMLite assigns this key when the row is created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Only the player's id is stored, and a row without a player cannot be saved.
     */
    @DatabaseField(canBeNull = false, foreign = true)
    private Player player;

    /**
     * No-argument constructor used by ORMLite.
     */
    public YearStat() {
    }
}
