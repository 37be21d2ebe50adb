// Small working replacement for the superbus Application base: onCreate runs the configuration
// hook and sets the command bus (co.touchlab.android.superbus.a.d) up for this application.
package co.touchlab.android.superbus.a;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import co.touchlab.android.superbus.d_2;

public abstract class a_2 extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        a(new d_2());
        d.start(this);
    }

    /**
     * The application database that holds the bus's command table (created with
     * co.touchlab.android.superbus.d.a_2.a), where the bus keeps its queue. The bus opens it at its
     * first use after onCreate.
     */
    protected abstract SQLiteDatabase b();

    /**
     * Configuration hook, called from onCreate before the bus starts.
     */
    protected abstract void a(d_2 configBuilder);
}
