// Small working replacement for the superbus error type StorageException.
// A failure of the bus's storage, such as creating its command table.
package co.touchlab.android.superbus.errorcontrol;

public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }

    public StorageException(Throwable cause) {
        super(cause);
    }
}
