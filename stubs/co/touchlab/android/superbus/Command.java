// Small working replacement for the superbus command type: one unit of work that the bus in
// co.touchlab.android.superbus.a.d runs later on its background thread.
package co.touchlab.android.superbus;

import android.content.Context;

import co.touchlab.android.superbus.errorcontrol.PermanentException;
import co.touchlab.android.superbus.errorcontrol.TransientException;

public abstract class Command {

    /**
     * A short label for log lines.
     */
    public abstract String logSummary();

    /**
     * Whether this command does the same work as {@code other}. A submitted command is left out
     * when a waiting command is the same as it.
     */
    public abstract boolean same(Command other);

    /**
     * Does the work on the bus thread. A TransientException keeps the command for a later try; a
     * PermanentException drops it.
     */
    public abstract void callCommand(Context context) throws TransientException, PermanentException;

    /**
     * Called once after callCommand returned normally and the command left the queue.
     */
    public void onSuccess(Context context) {
    }

    /**
     * Called once after callCommand failed for good and the command left the queue.
     */
    public void onPermanentError(Context context, PermanentException exception) {
    }
}
