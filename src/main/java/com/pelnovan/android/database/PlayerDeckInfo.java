package com.pelnovan.android.database;

/**
 * Per-player counters for one Deck. All counts start at 0.
 */
public class PlayerDeckInfo
{
    final Deck deck;

    public int numAllowedInDeck;
    public int numAvailableForDeck;
    public int numInDeck;
    public int numInPlay;

    public PlayerDeckInfo(Deck deck)
    {
        this.deck = deck;
        numAllowedInDeck  = 0;
        numAvailableForDeck = 0;
        numInDeck = 0;
        numInPlay = 0;
    }

}
