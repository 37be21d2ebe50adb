package com.pelnovan.android.database;

/**
 * Per-player counters for one ContestDeck. All counts start at 0.
 */
public class PlayerDeckInfo
{
    final ContestDeck deck;

    public int numAllowedInDeck;
    public int numAvailableForDeck;
    public int numInDeck;
    public int numInPlay;

    public PlayerDeckInfo(ContestDeck deck)
    {
        this.deck = deck;
        numAllowedInDeck  = 0;
        numAvailableForDeck = 0;
        numInDeck = 0;
        numInPlay = 0;
    }

}
