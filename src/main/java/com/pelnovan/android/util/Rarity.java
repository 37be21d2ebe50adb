/*
 * Maps one row of the rarity table through ORMLite and fronts it with a static MemoryMap keyed by
 * id. The map's Lookup callback queries the rarity DAO by primary key. initMemoryMap passes the
 * whole list to the map's replaceAll, so every caller in the process sees the new set.
 */
package com.pelnovan.android.util;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelnovan.android.database.MemoryMap;
import com.pelnovan.android.database.PelnovanDatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * A card rarity (the "parallels" or "rarities" list of /card/all: "id", name "n", "o"), kept in the
 * rarity table and in an in-memory map keyed by id. The parser reads "o" as the print run; it is
 * also the rarity's sort order.
 */
@DatabaseTable(tableName = "rarity")
public class Rarity {
    private static final MemoryMap<Rarity> memoryMap = new MemoryMap<Rarity>(
            new MemoryMap.IdOf<Rarity>() {
                @Override
                public String idOf(Rarity item) {
                    return item.id;
                }
            },
            new MemoryMap.Lookup<Rarity>() {
                @Override
                public Rarity find(String id) throws SQLException {
                    // ORMLite returns null when no row matches; a SQLException goes on to the map.
                    return PelnovanDatabaseHelper.getInstance().getRarityDao().queryForId(id);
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
    public Rarity() {
    }

    /**
     * Nothing else is kept of the print run: a rarity built with 250 reports 250 from
     * getSortOrder.
     */
    public Rarity(String id, String name, int printRun) {
        this.id = id;
        this.name = name;
        this.sortOrder = printRun;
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
    public static void initMemoryMap(List<Rarity> all) {
        memoryMap.replaceAll(all);
    }

    /**
     * Looks the id up in the in-memory map, then in the rarity table; null when unknown.
     */
    public static Rarity getRarityById(String id) {
        return memoryMap.get(id);
    }
}
