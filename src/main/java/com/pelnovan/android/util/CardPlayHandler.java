package com.pelnovan.android.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The Class CardPlayHandler.
 */
class CardPlayHandler extends Handler {

    final CardPlayThread thread;

    /**
     * Instantiates a new card play handler.
     *
     * @param thread the thread
     * @param looper the looper
     */
    CardPlayHandler(CardPlayThread thread, Looper looper) {
        super(looper);
        this.thread = thread;
    }

    @Override
    public void handleMessage(Message msg) {
        // No message types are handled; this handler only runs posted Runnables.
        super.handleMessage(msg);
    }
}
