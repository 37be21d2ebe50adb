/*
 * A bound service that owns the card play lists and a worker thread. onCreate starts the thread,
 * onBind hands out a new binder on each bind, and onDestroy quits the thread and clears the
 * handler. The thread and the binder are both given the service itself, and the fields are
 * package-private within their reach. The play lists are therefore shared by bound clients and the
 * worker thread.
 */
package com.pelnovan.android.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Keeps the user's starting cards while the cards screen plays them. Each play is recorded at once
 * through the binder and sent to the server after the session's card play delay, on the service's
 * own thread; the plays left come from the play timer.
 */
public class CardPlayService extends Service {

    /**
     * Net count of recorded plays that are not yet in pendingNames (adds count +1, removals -1).
     */
    int counter;

    /**
     * Cards added to the starters, with the time of the play.
     */
    ArrayList<CardPlayEntry> timedEntries = new ArrayList<CardPlayEntry>();

    /**
     * Cards taken out of the starters, with the time of the play.
     */
    ArrayList<CardPlayEntry> timedEntriesAlt = new ArrayList<CardPlayEntry>();

    /**
     * The starting card ids, one entry per starting copy.
     */
    ArrayList<String> pendingNames = new ArrayList<String>();

    PlayTimer store = new PlayTimer();

    /**
     * Runs the delayed updates; set by the card play thread once its looper is prepared.
     */
    Handler handler;

    private CardPlayThread thread;

    @Override
    public void onCreate() {
        super.onCreate();
        thread = new CardPlayThread(this, "CardPlayThread");
        thread.start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new binder, but each wraps this same service, so all clients work on
        // the same lists.
        return new CardPlayBinder(this);
    }

    @Override
    public void onDestroy() {
        if (thread != null) {
            thread.quit();
            thread = null;
        }
        handler = null;
        super.onDestroy();
    }

    /**
     * Drops the plays whose shade has run out: those recorded at least the session's shade duration
     * ago.
     */
    void removeExpiredEntries() {
        // With a shade duration of 5000 ms at time 100000, the cut-off is 95000. When the delay
        // was never stored, the duration is 0 and the cut-off is now, so every play recorded so
        // far is dropped.
        long expiry = System.currentTimeMillis() - UserSession.getInstance().getShadeDuration();
        removeOlderThan(timedEntries, expiry);
        removeOlderThan(timedEntriesAlt, expiry);
    }

    private static void removeOlderThan(ArrayList<CardPlayEntry> entries, long expiry) {
        Iterator<CardPlayEntry> it = entries.iterator();
        while (it.hasNext()) {
            // The <= means an entry exactly at the cut-off also goes. Removing through the
            // iterator avoids a ConcurrentModificationException.
            if (it.next().timestamp <= expiry) {
                it.remove();
            }
        }
    }
}
