package rs.solrivan.domain;

import java.util.List;

/**
 * The EON (TV app) account: whether it is active, its mobile and smart TV devices with their
 * limits, and whether devices may be deleted now. Built by DeviceStateHolder, not read from JSON.
 */
public class EonInfo {

    /**
     * Booleans default to false and the limits to 0 until DeviceStateHolder sets them.
     */
    public boolean active;
    public List<EonDevice> mobileDevices;
    public List<EonDevice> smartTvDevices;
    public int allowedMobileDevicesLimit;
    public int allowedSmartTvDevicesLimit;
    public boolean hasSmartTvRights;
    public boolean nonLinearSmartTvType;
    /**
     * Deleting is allowed until a device dialog reports otherwise.
     */
    public boolean deleteMobileDeviceAllowed = true;
    /**
     * The same default holds for smart TVs.
     */
    public boolean deleteSmartTvDeviceAllowed = true;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public List<EonDevice> getMobileDevices() {
        return mobileDevices;
    }

    public void setMobileDevices(List<EonDevice> mobileDevices) {
        this.mobileDevices = mobileDevices;
    }

    public List<EonDevice> getSmartTvDevices() {
        return smartTvDevices;
    }

    public void setSmartTvDevices(List<EonDevice> smartTvDevices) {
        this.smartTvDevices = smartTvDevices;
    }

    public int getAllowedMobileDevicesLimit() {
        return allowedMobileDevicesLimit;
    }

    public void setAllowedMobileDevicesLimit(int allowedMobileDevicesLimit) {
        this.allowedMobileDevicesLimit = allowedMobileDevicesLimit;
    }

    public int getAllowedSmartTvDevicesLimit() {
        return allowedSmartTvDevicesLimit;
    }

    public void setAllowedSmartTvDevicesLimit(int allowedSmartTvDevicesLimit) {
        this.allowedSmartTvDevicesLimit = allowedSmartTvDevicesLimit;
    }

    public boolean hasSmartTvRights() {
        return hasSmartTvRights;
    }

    public void setHasSmartTvRights(boolean hasSmartTvRights) {
        this.hasSmartTvRights = hasSmartTvRights;
    }

    public void setNonLinearSmartTvType(boolean nonLinearSmartTvType) {
        this.nonLinearSmartTvType = nonLinearSmartTvType;
    }

    public boolean isDeleteMobileDeviceAllowed() {
        return deleteMobileDeviceAllowed;
    }

    public void setDeleteMobileDeviceAllowed(boolean deleteMobileDeviceAllowed) {
        this.deleteMobileDeviceAllowed = deleteMobileDeviceAllowed;
    }

    public boolean isDeleteSmartTvDeviceAllowed() {
        return deleteSmartTvDeviceAllowed;
    }

    public void setDeleteSmartTvDeviceAllowed(boolean deleteSmartTvDeviceAllowed) {
        this.deleteSmartTvDeviceAllowed = deleteSmartTvDeviceAllowed;
    }

    /**
     * True when either list holds a device.
     */
    public boolean hasDevices() {
        // A null list and an empty one both count as no devices; && binds tighter than ||, so each
        // list is tested on its own.
        return mobileDevices != null && !mobileDevices.isEmpty()
                || smartTvDevices != null && !smartTvDevices.isEmpty();
    }

    /**
     * A smart TV can be added while fewer are registered than the limit allows.
     */
    public boolean canActivateSmartDevice() {
        // A null list counts as 0 and the comparison is strict: 2 registered with a limit of 3
        // gives true, 3 gives false, and a limit of 0 never allows one.
        return (smartTvDevices == null ? 0 : smartTvDevices.size()) < allowedSmartTvDevicesLimit;
    }
}
