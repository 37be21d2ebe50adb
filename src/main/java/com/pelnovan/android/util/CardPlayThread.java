package com.pelnovan.android.util;

import android.os.HandlerThread;

/**
 * The Class CardPlayThread.
 */
class CardPlayThread extends HandlerThread {

    final CardPlayService service;

    /**
     * Instantiates a new card play thread.
     *
     * @param service the service
     * @param name the name
     */
    CardPlayThread(CardPlayService service, String name) {
        super(name);
        this.service = service;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // The handler is only created once the looper exists, so service.handler stays null until
        // this thread has started and prepared.
        service.handler = new CardPlayHandler(this, getLooper());
    }
}
