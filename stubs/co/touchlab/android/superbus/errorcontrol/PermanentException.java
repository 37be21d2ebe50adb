// Small working replacement for the superbus error type PermanentException.
// A command failure that retrying cannot mend: the bus drops the command and calls its
// onPermanentError.
package co.touchlab.android.superbus.errorcontrol;

public class PermanentException extends Exception {

    public PermanentException(String message) {
        super(message);
    }

    public PermanentException(Throwable cause) {
        super(cause);
    }
}
