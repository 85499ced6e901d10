/*
 * Plain pair of flags saying whether a UniFi service is active and whether its status may be
 * changed; both default to false.
 */
package rs.solrivan.domain;

public class UniFiStatus {

    public boolean active;
    public boolean changeAllowed;

    public boolean isActive() {
        return active;
    }

    public boolean isChangeAllowed() {
        return changeAllowed;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setChangeAllowed(boolean changeAllowed) {
        this.changeAllowed = changeAllowed;
    }
}
