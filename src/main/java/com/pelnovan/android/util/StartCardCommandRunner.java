/*
 * Queued by CardPlayUpdater on the background executor, it builds a StartCardCommand from the
 * service state and hands it to d.b.
 */
package com.pelnovan.android.util;

import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.command.cards.StartCardCommand;

class StartCardCommandRunner implements Runnable {

    final CardPlayUpdater updater;

    StartCardCommandRunner(CardPlayUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        // Plays available are read when this runs, after the delay, not when the play was
        // recorded.
        d.b(updater.service, new StartCardCommand(updater.service.pendingNames, updater.service.store.getPlaysAvailable(), updater.addedId, updater.removedId));
    }
}
