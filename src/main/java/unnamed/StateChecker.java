/*
 * Declares four boolean status queries that implementers answer.
 */
package unnamed;

public interface StateChecker {

    boolean isConnected();

    boolean isAvailable();

    boolean isEnabled();

    boolean isReady();

}
