package unnamed;

/**
 * An exception with a message.
 */
public class BaseException extends Exception {
    public BaseException(String message) {
        // Carries only a message, no cause.
        super(message);
    }
}
