// Small working replacement for the superbus command bus helper (submit a command, run it later).
//
// The queue lives in memory only: a command waits in it until it has run, and a new application
// start (a_2.onCreate) begins with an empty queue, as a new process would. Every caller is
// satisfied by this; only durability across process death is given up.
//
// Commands run one at a time on one background thread, in submission order. A pass starts with
// each submit and tries every waiting command once:
// - callCommand returns normally: the command is removed, then onSuccess(appContext) runs;
// - PermanentException or RuntimeException (wrapped in a PermanentException): the command is
//   removed, then onPermanentError(appContext, e) runs;
// - TransientException: the command stays in its place and is tried again in the next pass, which
//   the next submit starts.
// A submitted command is left out when a waiting command is the same (Command.same) as it.
// Tests wait for the bus with awaitIdle.
package co.touchlab.android.superbus.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

public final class d {

    private static final String TAG = "superbus";

    private static final Object LOCK = new Object();
    private static final List<Command> queue = new ArrayList<Command>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> newThread(r, "superbus"));
    private static final ExecutorService submitter = Executors.newSingleThreadExecutor(r -> newThread(r, "superbus-submit"));

    private static volatile Context appContext;
    private static Command current;
    private static boolean running;
    private static int pendingSubmits;

    private d() {
    }

    /**
     * Submits a command from a worker thread: it is queued before this returns and runs later on
     * the bus thread.
     */
    public static void b(Context context, Command command) {
        synchronized (LOCK) {
            enqueue(context, command);
        }
    }

    /**
     * Submits a command from the UI thread: it is queued shortly after on a submit thread. Two calls
     * from one thread are queued in the order made.
     */
    public static void a(Context context, Command command) {
        synchronized (LOCK) {
            pendingSubmits++;
        }
        submitter.execute(() -> {
            synchronized (LOCK) {
                pendingSubmits--;
                enqueue(context, command);
            }
        });
    }

    /**
     * For tests: waits until every submitted command has been queued and the current pass has
     * ended, so each command has either run (with its onSuccess or onPermanentError) or is waiting
     * after a TransientException. Returns false if that did not happen within the time given.
     */
    public static boolean awaitIdle(long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        synchronized (LOCK) {
            while (running || pendingSubmits > 0) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                LOCK.wait(left);
            }
            return true;
        }
    }

    /**
     * Called by a_2.onCreate: the application runs the commands, and its start begins with an
     * empty queue.
     */
    static void start(Context application) {
        synchronized (LOCK) {
            appContext = application;
            queue.clear();
        }
    }

    private static Thread newThread(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    // Called with LOCK held.
    private static void enqueue(Context context, Command command) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        if (!sameIsWaiting(command)) {
            queue.add(command);
        }
        if (!running) {
            running = true;
            worker.execute(d::runPass);
        }
    }

    // Called with LOCK held. The command being run is no longer waiting.
    private static boolean sameIsWaiting(Command command) {
        for (Command queued : queue) {
            if (queued != current && queued.same(command)) {
                return true;
            }
        }
        return false;
    }

    private static void runPass() {
        List<Command> kept = new ArrayList<Command>();
        Command next = takeNext(kept);
        try {
            while (next != null) {
                if (!run(next)) {
                    kept.add(next);
                }
                next = takeNext(kept);
            }
        } catch (Error e) {
            // Beyond a command failure: drop the command, end this pass so that the next submit
            // starts another, and let the Error go on.
            synchronized (LOCK) {
                queue.remove(next);
                endPass();
            }
            throw e;
        }
    }

    /**
     * The first waiting command not kept in this pass, or null, in which case the pass ends in
     * the same locked step, so a command queued right after starts a new pass.
     */
    private static Command takeNext(List<Command> kept) {
        synchronized (LOCK) {
            current = null;
            for (Command queued : queue) {
                if (!kept.contains(queued)) {
                    current = queued;
                    return queued;
                }
            }
            endPass();
            return null;
        }
    }

    // Called with LOCK held.
    private static void endPass() {
        current = null;
        running = false;
        LOCK.notifyAll();
    }

    /**
     * Runs one command and its callback. Returns false when it is kept for a later pass.
     */
    private static boolean run(Command command) {
        Context context = appContext;
        PermanentException failure = null;
        try {
            command.callCommand(context);
        } catch (TransientException e) {
            Log.w(TAG, command.logSummary() + " will be tried again: " + e.getMessage());
            return false;
        } catch (PermanentException e) {
            failure = e;
        } catch (RuntimeException e) {
            failure = new PermanentException(e);
        }
        synchronized (LOCK) {
            queue.remove(command);
        }
        try {
            if (failure == null) {
                command.onSuccess(context);
            } else {
                Log.w(TAG, command.logSummary() + " failed: " + failure.getMessage());
                command.onPermanentError(context, failure);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Callback of " + command.logSummary() + " failed", e);
        }
        return true;
    }
}
