/*
 * Maps the card_set table with ORMLite and keeps a static in-memory map of sets, keyed by id and
 * refilled by initMemoryMap. The map is built from two callbacks: one reads the id off a set, and
 * the other fetches a set by id from the card set DAO.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

/**
 * A card set (the "sets" list of /card/all: "id", name "n", "limited_ed" yes/no and its "series",
 * whose ids are stored here joined by commas).
 */
@DatabaseTable(tableName = "card_set")
public class CardSet {
    private static final MemoryMap<CardSet> memoryMap = new MemoryMap<CardSet>(
            new MemoryMap.IdOf<CardSet>() {
                @Override
                public String idOf(CardSet item) {
                    return item.id;
                }
            },
            new MemoryMap.Lookup<CardSet>() {
                @Override
                public CardSet find(String id) throws SQLException {
                    // Any SQLException goes up to the map. The helper singleton is reached on each
                    // lookup, not when the class loads.
                    return PelnovanDatabaseHelper.getInstance().getCardSetDao().queryForId(id);
                }
            });

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String name;
    /**
     * Ids of the set's series (CardDetail rows), comma-separated.
     */
    @DatabaseField
    private String series;
    @DatabaseField
    private boolean limitedEdition;

    /**
     * No-argument constructor used by ORMLite.
     */
    public CardSet() {
    }

    public CardSet(String id, String name, String series, boolean limitedEdition) {
        this.id = id;
        this.name = name;
        // Stored as given, so the caller does the joining. For example, two series "a" and "b"
        // give "a,b".
        this.series = series;
        this.limitedEdition = limitedEdition;
    }

    /**
     * Replaces the in-memory map with the given sets.
     */
    public static void initMemoryMap(List<CardSet> cardSets) {
        memoryMap.replaceAll(cardSets);
    }
}
