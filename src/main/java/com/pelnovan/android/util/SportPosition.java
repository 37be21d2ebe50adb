/*
 * Maps one row of the sport_position table through ORMLite and keeps a static MemoryMap of rows
 * keyed by id; the map's Lookup callback queries the DAO by primary key. The class has only the
 * no-argument constructor and no setters, so its fields are filled only when ORMLite reads a row.
 */
package com.pelnovan.android.util;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelnovan.android.database.MemoryMap;
import com.pelnovan.android.database.PelnovanDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * A player's position, kept in the sport_position table and in an in-memory map keyed by id. No
 * server response fills this table.
 */
@DatabaseTable(tableName = "sport_position")
public class SportPosition {
    private static final MemoryMap<SportPosition> memoryMap = new MemoryMap<SportPosition>(
            new MemoryMap.IdOf<SportPosition>() {
                @Override
                public String idOf(SportPosition item) {
                    return item.id;
                }
            },
            new MemoryMap.Lookup<SportPosition>() {
                @Override
                public SportPosition find(String id) throws SQLException {
                    // ORMLite returns null when no row has the id; a SQLException propagates to
                    // the map.
                    return PelnovanDatabaseHelper.getInstance().getSportPositionDao().queryForId(id);
                }
            });

    /**
     * The id serves both as the table's primary key and as the memory map key, so it must be
     * unique across rows.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String abbreviation;
    @DatabaseField
    private String fullName;
    @DatabaseField
    private int sortOrder;

    /**
     * No-argument constructor used by ORMLite.
     */
    public SportPosition() {
    }

    public String getId() {
        return id;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getFullName() {
        return fullName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Replaces the in-memory map with the given rows.
     */
    public static void initMemoryMap(List<SportPosition> all) {
        memoryMap.replaceAll(all);
    }

    /**
     * Looks the id up in the in-memory map, then in the sport_position table; null when unknown.
     */
    public static SportPosition getPositionById(String id) {
        return memoryMap.get(id);
    }
}
