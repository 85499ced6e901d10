package rs.solrivan.domain;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The UniPhone devices with their limit, and the voicemail setting: voicemail is the number, or "N"
 * when off; timeout is in seconds. Numbers come as text.
 */
public class UnifonDeviceResponse implements Serializable {

    @SerializedName("UniphoneDevices")
    @Expose
    public List<UniPhoneDevice> uniphoneDeviceList;
    /**
     * The device limit, sent as text.
     */
    @SerializedName("maxAllowedDevices")
    @Expose
    public String maxAllowedDevices;
    /**
     * Either the voicemail number or "N" when voicemail is off; test for "N" before treating it as
     * a number.
     */
    @SerializedName("voicemail")
    @Expose
    public String voicemail;
    /**
     * Seconds, as text; parse before use.
     */
    @SerializedName("timeout")
    @Expose
    public String timeout;

    public List<UniPhoneDevice> getUniphoneDeviceList() {
        return uniphoneDeviceList;
    }

    public String getMaxAllowedDevices() {
        return maxAllowedDevices;
    }

    public String getVoicemail() {
        return voicemail;
    }

    public String getTimeout() {
        return timeout;
    }
}
