/*
 * Exception that only carries a message, which is passed to BaseException.
 */
package unnamed;

public class DescriptiveException extends BaseException {
    public DescriptiveException(String message) {
        super(message);
    }
}
