// Small working replacement for the superbus SQLite database wrapper: holds the raw database the
// bus's command table is created in.
package co.touchlab.android.superbus.d.b;

import android.database.sqlite.SQLiteDatabase;

public class a_2 {

    private final SQLiteDatabase database;

    public a_2(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
