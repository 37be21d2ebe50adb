/*
 * Prepares the app's SQLite database by copying a prebuilt file from the app's assets to the
 * database path when none is present. createDB is the entry point: it deletes the existing file
 * and resets the session's mod times when the session records an older database version, then
 * stores the current version. Next it probes the file with checkDB and copies the asset in through
 * copyDB only if the file cannot be opened. The SQLiteOpenHelper callbacks are empty, so the
 * schema comes only from the copied file.
 */
package com.pelnovan.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnovan.android.util.ActionTimer;
import com.pelnovan.android.util.Logger;
import com.pelnovan.android.util.UserSession;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PelnovanDatabaseHelper2 extends SQLiteOpenHelper {
    static public final int SWITCHING_TO_ASSETS_DB = 60;
    static public final int HUDDLE_FIX_FOR_OLD_RARITY_IDS = 85;
    /**
     * createDB deletes the database when the session's stored version is below this value.
     */
    static public final int FORCE_ALL_USERS_TO_GET_NEW_DB_BECAUSE_IT_HAS_BEEN_A_LONG_TIME = 86;
    static public final int RESET_FORCE_DATABASE = 90;
    private Context context;

    public PelnovanDatabaseHelper2(
        Context context) {
        // Every method below uses the same file name, and the version 91 passed here is also the
        // value createDB stores in the session.
        super(context, "pelnovan.db", null, 91);
        this.context = context;
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDB() {
        ActionTimer creatingDBActionTimer = new ActionTimer("Creating Database").start();
        Logger.log(PelnovanDatabaseHelper2.class, "--== createDB ==--");
        UserSession lSession = UserSession.getInstance();
        // For example, a stored version of 85 is below 86, so the file is deleted and the mod
        // times are reset before the copy below.
        if (lSession.getDatabaseVersion() < FORCE_ALL_USERS_TO_GET_NEW_DB_BECAUSE_IT_HAS_BEEN_A_LONG_TIME) {
            Logger.log(PelnovanDatabaseHelper2.class, "--== Deleting old DB. ==--");
            context.deleteDatabase("pelnovan.db");
            Logger.log(PelnovanDatabaseHelper2.class, "--== Resetting mod times to force the user to re-download missing data. ==--");
            lSession.resetModTimes();
        }

        // Written before the copy, so a later call skips the deletion even if the copy below does
        // not happen.
        lSession.setDatabaseVersion(91);
        Logger.log(PelnovanDatabaseHelper2.class, "--== Checking for DB. ==--");
        boolean lDBExists = checkDB();
        Logger.log(PelnovanDatabaseHelper2.class, "--== DB " + (lDBExists ? "" : "not ") + "found. ==--");

        if (!lDBExists) {
            Logger.log(PelnovanDatabaseHelper2.class, "--== Grabbing DB asset. ==--");
            InputStream lIs;
            try {

                lIs = context.getAssets().open("pelnovan.db");
                Logger.log(PelnovanDatabaseHelper2.class, "--== DB asset found. ==--");
            } catch (IOException e) {
                // Without the asset, both mod times drop to 0 and the method returns with no
                // database file and without logging the timer.
                Logger.log(PelnovanDatabaseHelper2.class, "--== DB asset missing.  Reset mod time. ==--");
                lSession.setAssetModTime(0L);
                lSession.setModTime(0L);
                Logger.log(PelnovanDatabaseHelper2.class, "--== Mod time reset. ==--");
                return;
            }
            // Opening through the helper creates an empty database file at the path, which copyDB
            // then overwrites.
            getReadableDatabase();
            try {
                copyDB(lIs);
                lIs.close();
            } catch (IOException e) {
                throw new RuntimeException("Error copying database");
            }
            Logger.log(PelnovanDatabaseHelper2.class, "--== DB successfully copied. ==--");
        }
        creatingDBActionTimer.end().log();
    }

    /**
     * Check if the database already exists to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDB() {
        // Opening read-only throws SQLiteException when no usable file exists, which leaves
        // checkDB null and the result false.
        SQLiteDatabase checkDB = null;
        try {
            String databasePath = getDatabasePath();
            checkDB = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            //database doesn't exist yet.
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    private String getDatabasePath() {
        return context.getDatabasePath("pelnovan.db").getPath();
    }

    private void copyDB(InputStream inputStream) throws IOException {
        // Path to the just created empty db
        String outFileName = getDatabasePath();

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputstream to the outputstream
        byte[] buffer = new byte[2048];
        int length;
        // read returns -1 at the end of the stream, which ends the loop; each pass writes at most
        // 2048 bytes.
        while ((length = inputStream.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
    }
}
