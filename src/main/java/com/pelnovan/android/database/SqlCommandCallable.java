/*
 * Wraps one SQL statement as a Callable for a transaction; call executes it on the held
 * SQLiteDatabase, then logs the description plus " success".
 */
package com.pelnovan.android.database;

import android.database.sqlite.SQLiteDatabase;

import com.pelnovan.android.util.Logger;

import java.util.concurrent.Callable;

class SqlCommandCallable implements Callable<Void>
{
    final PelnovanDatabaseHelper helper;
    final SQLiteDatabase sqLiteDatabase;
    final String sqlCommand;
    final String desc;

    SqlCommandCallable(PelnovanDatabaseHelper helper, SQLiteDatabase sqLiteDatabase, String sqlCommand, String desc)
    {
        this.helper = helper;
        this.sqLiteDatabase = sqLiteDatabase;
        this.sqlCommand = sqlCommand;
        this.desc = desc;
    }

    @Override
    public Void call()
    {
        // If execSQL throws, the success log is skipped and the exception goes to the transaction
        // caller.
        sqLiteDatabase.execSQL(sqlCommand);
        Logger.log(PelnovanDatabaseHelper.class, desc + " success");
        return null;
    }
}
