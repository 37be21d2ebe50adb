/*
 * Checks that the application started fully under Robolectric. It must be the registered
 * appContext, the deck folder and image loader must exist, and the database must hold a table for
 * each entity in PelnovanDatabaseHelper.allTables plus the command bus's own table. Table names
 * come from ORMLite's extraction for each entity class, so the check follows the entities'
 * configured names.
 */
package com.pelnovan.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.db.SqliteAndroidDatabaseType;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelnovan.android.PelnovanApplication;
import com.pelnovan.android.testsupport.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Job: the app process starts. Robolectric creates the manifest's Application, whose onCreate
 * must run to its end; the local database then holds a table for every entity the helper lists.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {

    @BeforeClass
    public static void startServer() {
        // StandIn is started once, before any test of the class.
        StandIn.start();
    }

    @Test
    public void applicationStartsAndTheSchemaExists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // onCreate must have stored this application as appContext.
        assertSame(app, PelnovanApplication.appContext);
        // Set up late in onCreate: deck folder, image loader.
        assertTrue(new File(app.getFilesDir(), "decks").isDirectory());
        assertTrue(ImageLoader.getInstance().isInited());

        SQLiteDatabase db = PelnovanDatabaseHelper.getInstance().getReadableDatabase();
        Set<String> tables = new HashSet<String>();
        // sqlite_master lists every table in the database; the names are collected into a set.
        Cursor c = db.rawQuery("select name from sqlite_master where type = 'table'", null);
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        SqliteAndroidDatabaseType type = new SqliteAndroidDatabaseType();
        for (Class<?> entity : PelnovanDatabaseHelper.allTables) {
            // ORMLite takes the name from the entity's DatabaseTable annotation, or else from the
            // lowercased class name.
            String table = DatabaseTableConfig.extractTableName(type, entity);
            assertTrue(entity.getSimpleName() + " has no table " + table, tables.contains(table));
        }
        // The command bus keeps its table in the same database.
        assertTrue(tables.contains("superbus_command"));
        // The open database's version must equal the helper's ADD_SOUND_TO_PLAYER constant.
        assertEquals(PelnovanDatabaseHelper.ADD_SOUND_TO_PLAYER, db.getVersion());
    }
}
