// Small working replacement for the superbus storage setup: creates the bus's command table in
// the application database, where the bus (co.touchlab.android.superbus.a.d) keeps one row per
// queued command: its class name (type) and its fields as JSON (data).
package co.touchlab.android.superbus.d;

import android.database.SQLException;

import co.touchlab.android.superbus.errorcontrol.StorageException;

public class a_2 {

    private a_2() {
    }

    public static void a(co.touchlab.android.superbus.d.b.a_2 database) throws StorageException {
        try {
            database.getDatabase().execSQL("CREATE TABLE IF NOT EXISTS superbus_command ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "type TEXT NOT NULL, "
                    + "data TEXT, "
                    + "added INTEGER NOT NULL)");
        } catch (SQLException e) {
            throw new StorageException(e);
        }
    }
}
