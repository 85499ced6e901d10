/*
 * Holds the state of a UniFi account: login name, active and change-permission flags, device limit
 * and device list, data allowance, add-ons and profile. Two getters add guards: a negative
 * remaining allowance reads as 0 megabytes, and a missing device list counts as zero devices.
 */
package rs.solrivan.domain;

import java.util.Date;
import java.util.List;

public class UniFiInfo {

    public String username;
    /**
     * Defaults to true, as statusChangeAllowed does, so an object built without these values reads
     * as active and changeable.
     */
    public boolean active = true;
    public int allowedDevicesLimit;
    public float grantedMegabytes;
    public float availableMegabytes;
    public Date activationDate;
    public boolean statusChangeAllowed = true;
    public List<UniFiAddOn> addOns;
    public List<UniFiDevice> devices;
    public String profile;

    public Date getActivationDate() {
        return activationDate;
    }

    public List<UniFiAddOn> getAddOns() {
        return addOns;
    }

    public int getAllowedDevicesLimit() {
        return allowedDevicesLimit;
    }

    /**
     * Clamps only on read, while the field and the setter keep a negative value: -12.5 is stored
     * but returned as 0. NaN is not below 0, so it passes through unchanged.
     */
    public float getAvailableMegabytes() {

        if (availableMegabytes < 0)
            return 0;

        return availableMegabytes;
    }

    public List<UniFiDevice> getDevices() {
        return devices;
    }

    /**
     * Returns 0 for a null list instead of throwing, so callers can compare the count with
     * allowedDevicesLimit without a null check.
     */
    public int getDevicesCount() {
        if (devices == null)
            return 0;
        return devices.size();
    }

    public float getGrantedMegabytes() {
        return grantedMegabytes;
    }

    public String getProfile() {
        return profile;
    }

    public String getUsername() {
        return username;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isStatusChangeAllowed() {
        return statusChangeAllowed;
    }

    public void setActivationDate(Date activationDate) {
        this.activationDate = activationDate;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAddOns(List<UniFiAddOn> addOns) {
        this.addOns = addOns;
    }

    public void setAllowedDevicesLimit(int allowedDevicesLimit) {
        this.allowedDevicesLimit = allowedDevicesLimit;
    }

    public void setAvailableMegabytes(float availableMegabytes) {
        this.availableMegabytes = availableMegabytes;
    }

    public void setDevices(List<UniFiDevice> devices) {
        this.devices = devices;
    }

    public void setGrantedMegabytes(float grantedMegabytes) {
        this.grantedMegabytes = grantedMegabytes;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setStatusChangeAllowed(boolean statusChangeAllowed) {
        this.statusChangeAllowed = statusChangeAllowed;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
