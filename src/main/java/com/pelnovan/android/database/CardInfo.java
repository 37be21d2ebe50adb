/*
 * Declares read access to one owned card, plus the two calls that move its starting count up or
 * down by one.
 */
package com.pelnovan.android.database;

/**
 * One card a fan owns: its player, how many the fan has, when the fan got it, and how many of
 * them are among the fan's starting cards.
 */
public interface CardInfo {
    PlayerData getPlayer();

    int getCount();

    long getTimestamp();

    int getStartingCount();

    void incrementStartingCount();

    void decrementStartingCount();
}
