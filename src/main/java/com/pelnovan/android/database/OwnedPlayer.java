/*
 * Pairs a player with an owned-card count for display and is immutable once built.
 */
package com.pelnovan.android.database;

/**
 * A player together with the number of its cards the signed-in fan owns.
 */
public class OwnedPlayer {
    private final Player player;
    private final int count;

    public OwnedPlayer(Player player, int count) {
        this.player = player;
        this.count = count;
    }

    public Player getPlayer() {
        return player;
    }

    /**
     * Null when the player is unknown.
     */
    public String getPlayerId() {
        return player == null ? null : player.getPlayerId();
    }

    public boolean isOwned() {
        // Only a count of 1 or more counts as owned; 0 and negative counts do not.
        return count > 0;
    }
}
