/*
 * Base class for tests that drive the app's requests and command bus against the game server at
 * UrlHelper.apiUrl(), which StandIn.start() is called for once per class. Each test starts with a
 * fresh local broadcast manager and settles leftover work first. Commands are submitted with
 * run(), which returns only after settle(). server() reads state back over HTTP as a chosen fan,
 * so the assertions can compare the app's side with the server's.
 */
package com.pelnovan.android.command;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import co.touchlab.android.superbus.Command;
import co.touchlab.android.superbus.a.d;

import com.pelnovan.android.database.PelnovanDatabaseHelper;
import com.pelnovan.android.request.account.CreateProfileRequest;
import com.pelnovan.android.request.account.SignUpRequest;
import com.pelnovan.android.testsupport.StandIn;
import com.pelnovan.android.util.UrlHelper;
import com.pelnovan.android.util.UserSession;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Runs the app's commands through the command bus, and its requests, against the stand-in game
 * server, as a fan of the test's own (the server's state is shared by every test of the JVM).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AgainstStandIn {
    protected Application app;
    protected PelnovanDatabaseHelper db;

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @Before
    public void startApp() throws Exception {
        // Activities that earlier tests of this JVM left open stay registered with the process-wide
        // local broadcast manager; a new one keeps them from receiving this test's broadcasts.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Setting the private static field to null makes the next getInstance build a new manager,
        // so no receiver registered earlier is reached.
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        db = PelnovanDatabaseHelper.getInstance();
        // Waits out work left behind by an earlier test before this one begins.
        settle();
    }

    /** Submits the commands as the app's worker threads do and waits until they have run. */
    protected void run(Command... commands) throws InterruptedException {
        for (Command command : commands) {
            d.b(app, command);
        }
        // One settle after the loop covers all the submitted commands.
        settle();
    }

    /** Waits for the bus, then delivers what was posted to the main thread (broadcasts). */
    protected static void settle() throws InterruptedException {
        assertTrue("the bus is still busy", d.awaitIdle(30000));
        // The main looper is idled only after the bus check, so broadcasts sent during the
        // commands are delivered within the same settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Collects the local broadcasts of an action from now on. */
    protected List<Intent> listen(String action) {
        final List<Intent> got = new ArrayList<Intent>();
        // The receiver is registered on the manager that startApp created and is never
        // unregistered; the next test's reset discards it. Intents are added when the main looper
        // is idled, as settle does.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action));
        return got;
    }

    /**
     * A new fan of its own, signed up with e-mail and password and given a profile through the
     * app's requests, as the sign-up screens do; it is the signed-in fan afterwards.
     */
    protected String newFan(String prefix) throws Exception {
        // nextInt(90000) gives 0 to 89999, so the suffix is always five digits, 10000 to 99999;
        // for example, prefix Acct with 42137 gives Acct42137.
        String name = prefix + (10000 + new Random().nextInt(90000));
        UserSession.getInstance().setAuthType("pelnovan");
        new SignUpRequest(app, name + "@example.com", "secret9", "pelnovan").execute();
        // g1 is the favourite team id that AccountTest reads back after signing in.
        new CreateProfileRequest(app, name + "@example.com", name + "@example.com", name, name,
                631152000000L, "g1", "c1", true).execute();
        return name;
    }

    /** What the server holds now: its answer to an API path and query, asked as the given fan. */
    protected static JSONObject server(String fan, String pathAndQuery) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(UrlHelper.apiUrl() + pathAndQuery).openConnection();
        // This header names the fan that the server answers as.
        connection.setRequestProperty("X-DOH-SENDER", fan);
        // try-with-resources closes the stream. A non-success status makes getInputStream throw an
        // IOException, which fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** A one-card trade offer as the trade builder writes it. */
    protected static String offer(String partner, String wanted, String self, String given) {
        // The wanted card goes under "to" with the partner, and the given card under "from" with
        // the fan. offer("x", "p2", "y", "p1") yields
        // {"to":[{"name":"x","cards":[{"pid":"p2"}]}],"from":{"name":"y","cards":[{"pid":"p1"}]}}.
        // The values are inserted unescaped.
        return "{\"to\":[{\"name\":\"" + partner + "\",\"cards\":[{\"pid\":\"" + wanted + "\"}]}],"
                + "\"from\":{\"name\":\"" + self + "\",\"cards\":[{\"pid\":\"" + given + "\"}]}}";
    }
}
