/*
 * An unchecked exception that carries a message and the cause beneath it.
 */
package synchronization;

public class DbTimeoutException extends RuntimeException {
    public DbTimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
