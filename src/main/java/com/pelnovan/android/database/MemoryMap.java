/*
 * Caches items by a string id in a ConcurrentHashMap, with a second set that records ids the table
 * lookup did not find. The callers are static finders on the entity classes. They fill the map
 * with replaceAll or addAll, and get consults memory first, then the miss set, then the lookup.
 * Because replaceAll clears both, an id that missed earlier is tried against the table again after
 * a refill.
 */
package com.pelnovan.android.database;

import com.pelnovan.android.util.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory id map behind the reference tables' static finders (getTeamById, getById, ...).
 * A lookup that misses the map asks the table once through the given lookup and remembers the
 * answer, a miss included, until the map is filled again.
 */
public final class MemoryMap<T> {
    /** Gives an item's id. */
    public interface IdOf<T> {
        String idOf(T item);
    }

    /** Reads one item from its table by id; null when there is no such row. */
    public interface Lookup<T> {
        T find(String id) throws SQLException;
    }

    private final ConcurrentHashMap<String, T> items = new ConcurrentHashMap<String, T>();
    /**
     * Holds the ids for which the lookup returned null. They stay here until put stores that id or
     * replaceAll clears everything.
     */
    private final Set<String> misses = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    private final IdOf<T> idOf;
    private final Lookup<T> lookup;

    public MemoryMap(IdOf<T> idOf, Lookup<T> lookup) {
        this.idOf = idOf;
        this.lookup = lookup;
    }

    /** Replaces the map's contents with the given items. */
    public void replaceAll(Collection<? extends T> all) {
        items.clear();
        // Clearing the misses lets ids that failed before be looked up again once the map is
        // refilled.
        misses.clear();
        addAll(all);
    }

    /** Adds or replaces the given items, keeping the others. */
    public void addAll(Collection<? extends T> some) {
        if (some == null) {
            return;
        }
        for (T item : some) {
            put(item);
        }
    }

    public void put(T item) {
        // An item that is null or has a null id is skipped. ConcurrentHashMap rejects null keys
        // and values, so storing it would throw.
        String id = item == null ? null : idOf.idOf(item);
        if (id != null) {
            items.put(id, item);
            misses.remove(id);
        }
    }

    public T get(String id) {
        if (id == null) {
            return null;
        }
        T item = items.get(id);
        // When an item is found, or there is no lookup, or the id is a known miss, the map answers
        // without touching the table. With a null lookup, an unknown id always gives null.
        if (item != null || lookup == null || misses.contains(id)) {
            return item;
        }
        try {
            item = lookup.find(id);
        } catch (SQLException e) {
            // After an SQL failure item is still null, so the id is recorded as a miss and is not
            // retried until replaceAll or put.
            Logger.log(MemoryMap.class, e.toString());
        } catch (RuntimeException e) {
            // No database (e.g. before the application has started): answer from memory only.
            Logger.log(MemoryMap.class, e.toString());
            // A runtime failure returns before the miss is recorded, so the next get tries the
            // table again.
            return null;
        }
        if (item != null) {
            // Two threads that miss the same id at once may both call the lookup; the later put
            // simply overwrites the earlier one.
            items.put(id, item);
        } else {
            misses.add(id);
        }
        return item;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /** A copy of the items in the map. */
    public List<T> values() {
        // The copy follows the hash map's iteration order, not insertion or sort order.
        return new ArrayList<T>(items.values());
    }
}
