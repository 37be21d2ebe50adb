/*
 * Stores one row per fan and player pair in the fan_card table, holding how many copies the fan
 * has, how many count as starting cards, a lock flag and a time. The constructor fills a row
 * before it is saved, and the increment and reset methods change the counts in memory only, so a
 * row must be written back through its DAO for the change to last.
 */
package com.pelnovan.android.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * How many cards of one player a fan owns (fan_card table). Loaders join it to the player table
 * on player_id and read fan_id, count, timestamp and starting by name.
 */
@DatabaseTable(tableName = "fan_card")
public class FanCard {
    /**
     * ORMLite assigns this key when the row is first created, so a card built with the constructor
     * has id 0 until it is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "count")
    private int count;
    @DatabaseField(columnName = "locked")
    private boolean locked;
    /** When the fan got the card, as sent by the server ("ts") or the local clock. */
    @DatabaseField(columnName = "timestamp")
    private long timestamp;
    /** How many of these cards are among the fan's starting cards. */
    @DatabaseField(columnName = "starting")
    private int starting;
    /**
     * As a foreign field only the fan's id is stored in the column, and canBeNull = false makes a
     * save without a fan fail.
     */
    @DatabaseField(columnName = "fan_id", canBeNull = false, foreign = true, index = true)
    private Fan fan;
    @DatabaseField(columnName = "player_id", canBeNull = false, foreign = true, index = true)
    private Player player;

    /**
     * No-argument constructor used by ORMLite.
     */
    public FanCard() {
    }

    public FanCard(int count, boolean locked, long timestamp, int starting, Fan fan, Player player) {
        this.count = count;
        this.locked = locked;
        this.timestamp = timestamp;
        this.starting = starting;
        this.fan = fan;
        this.player = player;
    }

    /**
     * The player; only its id is filled unless the player is refreshed from its table.
     */
    public Player getPlayer() {
        return player;
    }

    public int getCount() {
        return count;
    }

    /**
     * No upper bound is checked: a count of 2 becomes 3, and the starting count is not touched.
     */
    public void incrementCount() {
        count++;
    }

    public void incrementStartingCount() {
        starting++;
    }

    /**
     * Only the starting count goes to 0; the owned count stays, so a card with count 3 and
     * starting 2 becomes count 3 and starting 0.
     */
    public void resetStartingCount() {
        starting = 0;
    }
}
