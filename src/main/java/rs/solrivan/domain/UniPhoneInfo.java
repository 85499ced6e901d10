/*
 * A plain mutable holder for the phone-app account: the device list with its cap, and the
 * voicemail number, timeout and on/off flag. The fields are public and also have setters, so
 * callers may fill them either way. Nothing here checks or converts the values.
 */
package rs.solrivan.domain;

import java.util.List;

/**
 * The UniPhone (phone app) account: its devices with their limit and the voicemail setting. Built
 * by DeviceStateHolder from UnifonDeviceResponse.
 */
public class UniPhoneInfo {

    /**
     * The setter stores the list reference as given, so later changes to that list show through
     * this object.
     */
    public List<UniPhoneDevice> devices;
    public int maximumAllowedDevices;
    public boolean voiceMailActive;
    public String voiceMailNumber;
    public int voiceMailTimeout;

    public List<UniPhoneDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<UniPhoneDevice> devices) {
        this.devices = devices;
    }

    public int getMaximumAllowedDevices() {
        return maximumAllowedDevices;
    }

    public void setMaximumAllowedDevices(int maximumAllowedDevices) {
        this.maximumAllowedDevices = maximumAllowedDevices;
    }

    public void setVoiceMailActive(boolean voiceMailActive) {
        this.voiceMailActive = voiceMailActive;
    }

    public String getVoiceMailNumber() {
        return voiceMailNumber;
    }

    public void setVoiceMailNumber(String voiceMailNumber) {
        this.voiceMailNumber = voiceMailNumber;
    }

    public int getVoiceMailTimeout() {
        return voiceMailTimeout;
    }

    public void setVoiceMailTimeout(int voiceMailTimeout) {
        this.voiceMailTimeout = voiceMailTimeout;
    }
}
