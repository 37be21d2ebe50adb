package com.pelnovan.android.util;

/**
 * The Class CardPlayEntry.
 */
public class CardPlayEntry {

    public String cardId;
    /**
     * Milliseconds since the epoch, as taken from System.currentTimeMillis.
     */
    public long timestamp;

    /**
     * Instantiates a new card play entry.
     *
     * @param cardId the card id
     * @param timestamp the timestamp
     */
    public CardPlayEntry(String cardId, long timestamp) {
        super();
        this.cardId = cardId;
        this.timestamp = timestamp;
    }
}
