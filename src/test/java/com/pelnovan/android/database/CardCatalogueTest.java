/*
 * Runs CardAllCommand once and reads back what it stored: a card with its rarity, classification,
 * heat and team ids, that team's fields, a classification, a rarity, a heat, and raw card_set
 * rows. A receiver on CARD_ALL_BROADCAST counts deliveries, and exactly one shows that the command
 * reached its success. The static lookups on Team, Rarity and Heat are checked against the stored
 * rows, and the session's catalogue modified time must be set.
 */
package com.pelnovan.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.pelnovan.android.command.CardAllCommand;
import com.pelnovan.android.testsupport.StandIn;
import com.pelnovan.android.util.Heat;
import com.pelnovan.android.util.Rarity;
import com.pelnovan.android.util.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import co.touchlab.android.superbus.a.d;

/**
 * Job: the card catalogue of /card/all reaches the local database. The app's CardAllCommand runs
 * on the command bus against the stand-in server (seed.json); the sets, teams with their
 * classifications, rarities, heats and cards are then read back through the entities.
 */
@RunWith(RobolectricTestRunner.class)
public class CardCatalogueTest {

    @BeforeClass
    public static void startServer() {
        StandIn.start();
    }

    @Test
    public void cardAllCommandStoresTheCatalogue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A final holder that the anonymous receiver can increment.
        final AtomicInteger done = new AtomicInteger();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done.incrementAndGet();
            }
        }, new IntentFilter("CARD_ALL_BROADCAST"));

        d.b(app, new CardAllCommand());
        // The test requires d.awaitIdle(30000) to return true before anything is read.
        assertTrue(d.awaitIdle(30000));
        // LocalBroadcastManager delivers on the main looper, so the looper is drained before the
        // counter is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the command succeeded", 1, done.get());

        PelnovanDatabaseHelper db = PelnovanDatabaseHelper.getInstance();
        Player card = db.getPlayerDao().queryForId("p1");
        assertEquals("Max Harper", card.getFirstName());
        assertEquals("Hawk", card.getNickname());
        assertEquals("r1", card.getRarityId());
        assertEquals("c1", card.getClassificationId());
        assertEquals("h2", card.getHeatId());
        // The card's card count, 1000, is expected as stored.
        assertEquals(1000, card.getCardCount());
        assertEquals("g1", card.getTeam().getId());

        Team team = db.getTeamDao().queryForId("g1");
        assertEquals("Harbor Owls", team.getName());
        // The team's colour components are expected exactly as given.
        assertEquals(0x1E, team.getColorRed());
        assertEquals(0xA8, team.getColorBlue());
        // Team.getTeamById must agree with the row read through the DAO.
        assertEquals(team.getName(), Team.getTeamById("g1").getName());

        Classification defense = db.getClassificationDao().queryForId("c2");
        assertEquals("Owls Defense", defense.getName());
        assertEquals("g1", defense.getGroupId());
        assertEquals(500, db.getRarityDao().queryForId("r2").getSortOrder());
        assertEquals("Hot", db.getHeatDao().queryForId("h3").getName());
        // The static lookups by id return the same names as the stored rows.
        assertEquals("Silver", Rarity.getRarityById("r2").getName());
        assertEquals("Warm", Heat.getHeatById("h2").getName());
        // A set keeps the ids of its series, joined by commas.
        String[] set = db.getCardSetDao().queryRaw(
                "select series, limitedEdition from card_set where id = ?", "set2").getFirstResult();
        // queryRaw returns columns as strings, so a one-series set stores a single id with no
        // comma, and the limited-edition flag reads "1".
        assertEquals("se3", set[0]);
        assertEquals("1", set[1]);
        // set1 has two series, stored as se1,se2.
        assertEquals("se1,se2", db.getCardSetDao().queryRaw(
                "select series from card_set where id = ?", "set1").getFirstResult()[0]);
        // The sync records a modified time in the session, and any value above 0 passes.
        assertTrue(UserSession.getInstance().getCardAllModified() > 0);
    }
}
