// Small working replacement for the superbus command bus helper (submit a command, run it later).
//
// The queue is kept in the database that the application hands the bus (a_2.b()), in the table
// that co.touchlab.android.superbus.d.a_2.a creates: each queued command is stored as a row (its
// class name and its fields as JSON, written with Gson) when it is queued, and its row is deleted
// when it has run or was dropped. The database is opened at the bus's first use after a start
// (a_2.onCreate): the first submit or the first pass, which a step posted to the main thread
// starts once onCreate has ended; the stored commands are then loaded back ahead of new ones, so
// a command left by a process that died runs in the next one. A command that cannot be stored
// stays in memory only; a row that cannot be read back is deleted.
//
// Commands run one at a time on one background thread, in submission order. A pass starts with
// each submit (and once after a start) and tries every waiting command once:
// - callCommand returns normally: the command is removed, then onSuccess(appContext) runs;
// - PermanentException or RuntimeException (wrapped in a PermanentException): the command is
//   removed, then onPermanentError(appContext, e) runs;
// - TransientException: the command stays in its place and is tried again in the next pass, which
//   the next submit (or start) begins.
// A submitted command is left out when a waiting command is the same (Command.same) as it.
// Tests wait for the bus with awaitIdle.
package co.touchlab.android.superbus.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

public final class d {

    private static final String TAG = "superbus";
    private static final String TABLE = "superbus_command";
    private static final Gson GSON = new Gson();

    private static final Object LOCK = new Object();
    private static final List<Command> queue = new ArrayList<Command>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> newThread(r, "superbus"));
    private static final ExecutorService submitter = Executors.newSingleThreadExecutor(r -> newThread(r, "superbus-submit"));

    private static volatile Context appContext;
    private static a_2 application;
    private static SQLiteDatabase database;
    // The row of each stored command, by identity.
    private static final Map<Command, Long> rows = new IdentityHashMap<Command, Long>();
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
     * Called by a_2.onCreate: the application runs the commands and holds their table. The queue
     * in memory starts empty; the stored commands are loaded at the first use of the bus, at the
     * latest in a pass that a step posted to the main thread starts once onCreate has ended.
     * Tests call it again to start the bus over as a new process would.
     */
    public static void start(a_2 app) {
        synchronized (LOCK) {
            application = app;
            appContext = app;
            database = null;
            rows.clear();
            queue.clear();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (LOCK) {
                startPass();
            }
        });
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
        SQLiteDatabase db = storage();
        if (!sameIsWaiting(command)) {
            queue.add(command);
            if (db != null) {
                store(db, command);
            }
        }
        startPass();
    }

    // Called with LOCK held.
    private static void startPass() {
        if (!running) {
            running = true;
            worker.execute(d::runPass);
        }
    }

    /**
     * The database of the queue, opened at the first call after a start, when the stored commands
     * are put ahead of the queue; null without a bus-aware application or when it cannot be
     * opened (the queue is then kept in memory until a later call opens it). Called with LOCK held.
     */
    private static SQLiteDatabase storage() {
        if (database == null && application != null) {
            try {
                SQLiteDatabase db = application.b();
                List<Command> stored = new ArrayList<Command>();
                Map<Command, Long> storedRows = new IdentityHashMap<Command, Long>();
                try (Cursor cursor = db.query(TABLE, new String[]{"id", "type", "data"}, null, null, null, null, "id")) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        try {
                            Class<? extends Command> type = Class.forName(cursor.getString(1), true, d.class.getClassLoader()).asSubclass(Command.class);
                            Command command = GSON.fromJson(cursor.getString(2), type);
                            stored.add(command);
                            storedRows.put(command, id);
                        } catch (ClassNotFoundException | RuntimeException e) {
                            Log.w(TAG, "Stored command " + id + " cannot be read, deleted", e);
                            db.delete(TABLE, "id = ?", new String[]{Long.toString(id)});
                        }
                    }
                }
                queue.addAll(0, stored);
                rows.putAll(storedRows);
                database = db;
            } catch (RuntimeException e) {
                Log.e(TAG, "The command table cannot be read", e);
            }
        }
        return database;
    }

    // Called with LOCK held.
    private static void store(SQLiteDatabase db, Command command) {
        try {
            ContentValues values = new ContentValues();
            values.put("type", command.getClass().getName());
            values.put("data", GSON.toJson(command));
            values.put("added", System.currentTimeMillis());
            rows.put(command, db.insertOrThrow(TABLE, null, values));
        } catch (RuntimeException | StackOverflowError e) {
            // (a command whose fields refer back to each other, such as a deck, overflows Gson)
            Log.w(TAG, command.logSummary() + " is kept in memory only", e);
        }
    }

    // Called with LOCK held.
    private static void remove(Command command) {
        queue.remove(command);
        Long id = rows.remove(command);
        if (id != null && database != null) {
            try {
                database.delete(TABLE, "id = ?", new String[]{Long.toString(id)});
            } catch (RuntimeException e) {
                Log.e(TAG, "The row of " + command.logSummary() + " cannot be deleted", e);
            }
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
                remove(next);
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
            storage();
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
            remove(command);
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
