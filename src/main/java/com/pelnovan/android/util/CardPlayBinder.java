package com.pelnovan.android.util;

import android.os.Binder;

import java.util.ArrayList;

/**
 * The Class CardPlayBinder.
 */
public class CardPlayBinder extends Binder {

    final CardPlayService service;

    /**
     * Instantiates a new card play binder.
     *
     * @param service the service
     */
    public CardPlayBinder(CardPlayService service) {
        this.service = service;
    }

    /**
     * Record card play or unplay.
     * 
     * @param addId the added card id
     * @param removeId the removed card id
     */
    public void recordPlay(String addId, String removeId) {
        long currentTime = System.currentTimeMillis();

        // Locked on the service, as the updater changes the same state on the card play thread.
        synchronized (service) {
            if (addId != null) {
                // Counts the play now, before the delayed updater runs; the updater reverses this
                // when it moves the id into pendingNames, so the total starter count stays the same
                // through the move.
                service.counter++;
                service.timedEntries.add(new CardPlayEntry(addId, currentTime));
            }

            if (removeId != null) {
                service.counter--;
                service.timedEntriesAlt.add(new CardPlayEntry(removeId, currentTime));
            }
        }

        // Resets the play timer on every recorded play.
        service.store.resetPlayTimer();

        // The server command is deferred by the session's card play delay; it needs
        // service.handler, which exists only once the card play thread is prepared.
        service.handler.postDelayed(new CardPlayUpdater(service, addId, removeId), UserSession.getInstance().getCardPlayDelay());
    }

    /**
     * Get starter ids.
     * 
     * @return starter ids
     */
    public ArrayList<String> getStarterIds() {
        // Returns the live list, not a copy; changes by the caller affect the service.
        return service.pendingNames;
    }

    /**
     * Set starter ids.
     * 
     * @param starterIds the starter ids
     */
    public void setStarterIds(ArrayList<String> starterIds) {
        service.pendingNames = starterIds;
    }

    /**
     * Get added card entries.
     * 
     * @return added card entries
     */
    public ArrayList<CardPlayEntry> getAddedEntries() {
        service.removeExpiredEntries();
        return service.timedEntries;
    }

    /**
     * Get removed card entries.
     * 
     * @return removed card entries
     */
    public ArrayList<CardPlayEntry> getRemovedEntries() {
        service.removeExpiredEntries();
        return service.timedEntriesAlt;
    }

    /**
     * Get the total count of starters.
     * 
     * @return current count of starters
     */
    public int getTotalStarterCount() {
        // Pending names plus the not-yet-applied net change: two pending and one queued add give
        // 3. Read under the lock, so a play moving into pendingNames is counted exactly once.
        synchronized (service) {
            return service.pendingNames.size() + service.counter;
        }
    }

    /**
     * Gets the plays available.
     * 
     * @return number of plays available
     */
    public int getRemainingCards() {
        return service.store.getPlaysAvailable();
    }

    /**
     * Gets the time until the next play.
     * 
     * @return time until the next play
     */
    public int getPlayCount() {
        // Despite the name, this is the time until the next play from the store.
        return service.store.getSecondsToPlay();
    }

    /**
     * Refresh plays.
     */
    public void refreshPlays() {
        BroadcastSender.sendCardPlaysUpdatedBroadcast();
    }
}
