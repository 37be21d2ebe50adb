/*
 * Maps the classification table with ORMLite and keeps a static in-memory map of classifications
 * keyed by id, which initMemoryMap refills and getById reads. The favourites query reads the
 * table, and uses the map's values only if that query throws. It then keeps the active entries
 * and, when asked, only those whose owning team, found through Team.getTeamById, may be a
 * favourite.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.pelnovan.android.util.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A classification within a team (group), the unit a fan picks as favourite (the "classifications"
 * of each group in /card/all: "id", name "n", nickname "nn", "abbr", order "o", "ifn", "active").
 */
@DatabaseTable(tableName = "classification")
public class Classification {
    private static final MemoryMap<Classification> memoryMap = new MemoryMap<Classification>(
            new MemoryMap.IdOf<Classification>() {
                @Override
                public String idOf(Classification item) {
                    return item.id;
                }
            },
            new MemoryMap.Lookup<Classification>() {
                @Override
                public Classification find(String id) throws SQLException {
                    return PelnovanDatabaseHelper.getInstance().getClassificationDao().queryForId(id);
                }
            });

    /**
     * Primary key, and also the key idOf gives the in-memory map, so the table and the map agree
     * on identity.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String nickname;
    @DatabaseField
    private String abbreviation;
    @DatabaseField
    private int sortOrder;
    /**
     * Id of the team (group) this classification belongs to.
     */
    @DatabaseField
    private String groupId;
    @DatabaseField
    private String ifn;
    /**
     * Whether a fan may pick it as favourite.
     */
    @DatabaseField
    private boolean active;

    /**
     * No-argument constructor used by ORMLite.
     */
    public Classification() {
    }

    public Classification(String id, String name, String nickname, String abbreviation, int sortOrder,
            String groupId, String ifn, boolean active) {
        this.id = id;
        this.name = name;
        this.nickname = nickname;
        this.abbreviation = abbreviation;
        this.sortOrder = sortOrder;
        this.groupId = groupId;
        this.ifn = ifn;
        this.active = active;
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

    public String getGroupId() {
        return groupId;
    }

    /**
     * Replaces the in-memory map with the given classifications.
     */
    public static void initMemoryMap(List<Classification> classifications) {
        memoryMap.replaceAll(classifications);
    }

    /**
     * Looks the id up in the in-memory map, then in the classification table; null when unknown.
     */
    public static Classification getById(String id) {
        return memoryMap.get(id);
    }

    /**
     * The active classifications from the classification table. With requireFavoriteTeam, only
     * those whose team may itself be a favourite (see Team.getAllTeamsThatAreAllowedToBeFavorites).
     */
    public static ArrayList<Classification> getAllClassificationsThatAreAllowedToBeFavorites(boolean requireFavoriteTeam) {
        // Never null. It is empty when no classification passes the filters.
        ArrayList<Classification> result = new ArrayList<Classification>();
        List<Classification> all;
        try {
            // The table is read first, so rows written after initMemoryMap are still seen here.
            all = PelnovanDatabaseHelper.getInstance().getClassificationDao().queryForAll();
        } catch (SQLException e) {
            Logger.log(Classification.class, e.toString());
            // If the query fails, the error is logged and the map's values are filtered instead,
            // so the method returns a list rather than throwing.
            all = memoryMap.values();
        }
        for (Classification classification : all) {
            // Inactive entries are dropped whatever requireFavoriteTeam says.
            if (!classification.active) {
                continue;
            }
            if (requireFavoriteTeam) {
                Team team = Team.getTeamById(classification.groupId);
                // A groupId that matches no team counts as not allowed, so that classification is
                // skipped.
                if (team == null || !team.getCanBeFavTeam()) {
                    continue;
                }
            }
            // The order follows the source list. No sort by sortOrder is done here.
            result.add(classification);
        }
        return result;
    }
}
