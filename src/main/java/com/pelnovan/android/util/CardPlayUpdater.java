package com.pelnovan.android.util;

/**
 * The Class CardPlayUpdater.
 */
public class CardPlayUpdater implements Runnable {

    final CardPlayService service;
    String addedId;
    String removedId;

    /**
     * Instantiates a new card play updater.
     *
     * @param service the service
     * @param addedId the added id
     * @param removedId the removed id
     */
    public CardPlayUpdater(CardPlayService service, String addedId, String removedId) {
        this.service = service;
        this.addedId = addedId;
        this.removedId = removedId;
    }

    @Override
    public void run() {
        // Update state, locked against recordPlay on the caller's thread
        synchronized (service) {
            if (removedId != null) {
                // Undoes the early count made in recordPlay now that the list itself reflects the
                // change.
                service.counter++;
                service.pendingNames.remove(removedId);
            }
            if (addedId != null) {
                service.counter--;
                service.pendingNames.add(addedId);
            }
        }

        // Create and execute the command on a background thread
        BackgroundExecutor.execute(new StartCardCommandRunner(this));
    }
}
