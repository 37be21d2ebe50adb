/*
 * Exercises the command bus with Probe, a command whose outcome depends on its name and on static
 * collections the test fills, then reads the static lists to see what ran, succeeded or was
 * dropped. A name in transientNames makes callCommand throw TransientException, a name starting
 * with bad throws PermanentException, and any other name runs cleanly. The lists are shared by
 * every Probe, including instances the bus builds itself, so clear() must empty them before each
 * test. The tests cover retry after a transient failure, dropping after a permanent one, leaving
 * out duplicates, submission order, and a queue that survives a restart.
 */
package com.pelnovan.android.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.a.a_2;
import co.touchlab.android.superbus.a.d;
import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

import com.pelnovan.android.activity.BaseActivity;
import com.pelnovan.android.command.fanfeed.AddFriendCommand;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The command bus's rules: retry, drop, no duplicate, order, and a queue that outlives the process. */
public class BusRulesTest extends AgainstStandIn {

    /** A command whose outcome the test sets by its name; it records what happened to it. */
    public static class Probe extends Command {
        /**
         * Names that fail transiently; static so the test can change a queued command's outcome
         * between runs.
         */
        static final Set<String> transientNames = Collections.synchronizedSet(new HashSet<String>());
        /**
         * One entry per call of callCommand, in order, so a retry shows up as a repeated name.
         */
        static final List<String> ran = Collections.synchronizedList(new ArrayList<String>());
        /**
         * Holds the Probe objects themselves, so a test can tell whether the instance it submitted
         * is the one that succeeded.
         */
        static final List<Probe> succeeded = Collections.synchronizedList(new ArrayList<Probe>());
        static final List<String> dropped = Collections.synchronizedList(new ArrayList<String>());

        /**
         * Decides which case callCommand takes, and is the identity that same() compares.
         */
        String name;

        /**
         * Public no-argument constructor; it leaves name unset.
         */
        public Probe() {
        }

        Probe(String name) {
            this.name = name;
        }

        @Override
        public String logSummary() {
            return name;
        }

        /**
         * Two probes count as the same when their names match, which is how a second submission of
         * sync is left out while the first still waits.
         */
        @Override
        public boolean same(Command other) {
            return other instanceof Probe && ((Probe) other).name.equals(name);
        }

        @Override
        public void callCommand(Context context) throws TransientException, PermanentException {
            ran.add(name);
            if (transientNames.contains(name)) {
                throw new TransientException("offline");
            }
            // Checked after the transient case, so a listed name starting with bad fails
            // transiently first.
            if (name.startsWith("bad")) {
                throw new PermanentException("{\"error\":\"refused\"}");
            }
        }

        @Override
        public void onSuccess(Context context) {
            succeeded.add(this);
        }

        @Override
        public void onPermanentError(Context context, PermanentException e) {
            dropped.add(name);
        }
    }

    /**
     * The static lists outlive each test, so they are emptied before every one.
     */
    @Before
    public void clear() {
        Probe.transientNames.clear();
        Probe.ran.clear();
        Probe.succeeded.clear();
        Probe.dropped.clear();
    }

    @Test
    public void transientIsRetriedAndDuplicatesAreLeftOut() throws Exception {
        Probe.transientNames.add("sync");
        run(new Probe("sync"));
        // Each run gives the waiting sync another attempt. The second Probe("sync") matches the
        // queued one, so it is not added, and both entries in ran come from the same queued
        // command.
        run(new Probe("sync"));
        assertEquals(Arrays.asList("sync", "sync"), Probe.ran);
        assertTrue(Probe.succeeded.isEmpty());

        Probe.transientNames.clear();
        run(new Probe("next"));
        // Once sync no longer fails, the next run retries it a third time and then runs next:
        // three sync entries and one next.
        assertEquals(Arrays.asList("sync", "sync", "sync", "next"), Probe.ran);
        // Only two successes, one sync and next, which shows the duplicate submission never became
        // a second queued command.
        assertEquals(2, Probe.succeeded.size());
    }

    @Test
    public void permanentIsDroppedWithItsError() throws Exception {
        run(new Probe("bad"));
        run(new Probe("good"));
        // bad fails permanently on its one attempt and is dropped, so good runs next and bad is
        // never retried.
        assertEquals(Arrays.asList("bad", "good"), Probe.ran);
        assertEquals(Arrays.asList("bad"), Probe.dropped);

        // The app's own commands turn the server's error into an alert.
        newFan("Lonely");
        List<Intent> alerts = listen("ALERT");
        run(new AddFriendCommand("nobody-by-this-name"));
        // The server's error for an unknown fan name reaches the first ALERT intent as its toast
        // message.
        assertEquals("No fan named nobody-by-this-name.", alerts.get(0).getStringExtra(BaseActivity.TOAST_MESSAGE_EXTRA));
    }

    @Test
    public void asyncSubmitsKeepTheirOrder() throws Exception {
        // Five probes are submitted one after another without waiting; after settle() the ran list
        // must show them in submission order.
        for (int i = 0; i < 5; i++) {
            d.a(app, new Probe("p" + i));
        }
        settle();
        assertEquals(Arrays.asList("p0", "p1", "p2", "p3", "p4"), Probe.ran);
    }

    @Test
    public void storedCommandRunsAfterARestart() throws Exception {
        // left fails transiently on its first run, so it stays stored; clearing the set afterwards
        // lets the next attempt succeed.
        Probe.transientNames.add("left");
        Probe waiting = new Probe("left");
        run(waiting);
        Probe.transientNames.clear();

        // A new process: the bus starts over from the database, once the application's start ends.
        d.start((a_2) app);
        // Drains the main looper's pending tasks before settle() waits for the bus.
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(Arrays.asList("left", "left"), Probe.ran);
        assertEquals("left", Probe.succeeded.get(0).name);
        // The Probe that succeeds after the restart is a different object from the one submitted,
        // yet it carries the same name.
        assertNotSame(waiting, Probe.succeeded.get(0));

        // A second start finds nothing left to run: left has succeeded, so ran stays at two
        // entries.
        d.start((a_2) app);
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(2, Probe.ran.size());
    }
}
