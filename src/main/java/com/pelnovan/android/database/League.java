/*
 * Keeps leagues in an in-memory map that falls back to the league table. getLeagues loads the
 * whole table into memory only while the map is empty. getLeagueById reads a single row on a miss.
 * Both paths go through the same MemoryMap, so rows read by either become visible to the other
 * until initMemoryMap replaces the contents.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

/**
 * A league that teams and games belong to. The card catalogue parser builds the one league it
 * knows ("sw") and puts it in the in-memory map; the league table holds any others.
 */
@DatabaseTable(tableName = "league")
public class League {
    /**
     * A lookup by id that misses memory asks the league DAO for that one row, and MemoryMap
     * remembers the answer, a miss included.
     */
    private static final MemoryMap<League> memoryMap = new MemoryMap<League>(
            new MemoryMap.IdOf<League>() {
                @Override
                public String idOf(League item) {
                    return item.id;
                }
            },
            new MemoryMap.Lookup<League>() {
                @Override
                public League find(String id) throws SQLException {
                    return PelnovanDatabaseHelper.getInstance().getLeagueDao().queryForId(id);
                }
            });

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String abbreviation;
    @DatabaseField
    private String key;
    @DatabaseField
    private int sortOrder;

    /**
     * No-argument constructor used by ORMLite.
     */
    public League() {
    }

    public League(String id, String name, String abbreviation, String key, int sortOrder) {
        this.id = id;
        this.name = name;
        this.abbreviation = abbreviation;
        this.key = key;
        this.sortOrder = sortOrder;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Replaces the in-memory map with the given leagues.
     */
    public static void initMemoryMap(List<League> leagues) {
        // Giving an empty list here makes the next getLeagues call read the table.
        memoryMap.replaceAll(leagues);
    }

    /**
     * The leagues in memory; when none have been put there, those in the league table.
     */
    public static Iterable<League> getLeagues() {
        // The map is checked for emptiness, not for completeness. Once even one league has been
        // found by id, getLeagues returns only the leagues already in memory and no longer reads
        // the whole table.
        if (memoryMap.isEmpty()) {
            try {
                memoryMap.addAll(PelnovanDatabaseHelper.getInstance().getLeagueDao().queryForAll());
            } catch (SQLException e) {
                com.pelnovan.android.util.Logger.log(League.class, e.toString());
            }
        }
        // A new list is returned each time, so a caller may change it without touching the map.
        return memoryMap.values();
    }

    public static League getLeagueById(String id) {
        return memoryMap.get(id);
    }
}
