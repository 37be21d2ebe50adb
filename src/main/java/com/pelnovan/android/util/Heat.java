/*
 * Maps one row of the heat table through ORMLite annotations and keeps a static MemoryMap of rows
 * keyed by id. The map reads each row's key through the IdOf callback. For an id it holds no entry
 * for, it can call the Lookup callback, which queries the heat DAO by primary key. initMemoryMap
 * fills the map, which is shared by every caller in the process.
 */
package com.pelnovan.android.util;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelnovan.android.database.MemoryMap;
import com.pelnovan.android.database.PelnovanDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * A card's heat level (the "heats" list of /card/all: "id", name "n", order "o"), kept in the
 * heat table and in an in-memory map keyed by id.
 */
@DatabaseTable(tableName = "heat")
public class Heat {
    private static final MemoryMap<Heat> memoryMap = new MemoryMap<Heat>(
            new MemoryMap.IdOf<Heat>() {
                @Override
                public String idOf(Heat item) {
                    return item.id;
                }
            },
            new MemoryMap.Lookup<Heat>() {
                @Override
                public Heat find(String id) throws SQLException {
                    // ORMLite's queryForId returns null when no row has that id, and a
                    // SQLException propagates to the map.
                    return PelnovanDatabaseHelper.getInstance().getHeatDao().queryForId(id);
                }
            });

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String name;
    @DatabaseField
    private int sortOrder;

    /**
     * No-argument constructor used by ORMLite.
     */
    public Heat() {
    }

    public Heat(String id, String name, int sortOrder) {
        this.id = id;
        this.name = name;
        this.sortOrder = sortOrder;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Replaces the in-memory map with the given rows.
     */
    public static void initMemoryMap(List<Heat> all) {
        memoryMap.replaceAll(all);
    }

    /**
     * Looks the id up in the in-memory map, then in the heat table; null when unknown.
     */
    public static Heat getHeatById(String id) {
        return memoryMap.get(id);
    }
}
