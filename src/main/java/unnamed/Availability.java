/*
 * Declares three boolean status checks: available, enabled and ready.
 */
package unnamed;

public interface Availability {

    public boolean isAvailable();

    public boolean isEnabled();

    public boolean isReady();

}
