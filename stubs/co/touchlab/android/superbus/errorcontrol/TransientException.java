// Small working replacement for the superbus error type TransientException.
// A command failure that may pass (no connection, for example): the bus keeps the command
// and tries it again on a later pass.
package co.touchlab.android.superbus.errorcontrol;

public class TransientException extends Exception {

    public TransientException(String message) {
        super(message);
    }

    public TransientException(Throwable cause) {
        super(cause);
    }
}
