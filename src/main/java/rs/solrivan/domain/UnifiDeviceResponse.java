package rs.solrivan.domain;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The devices of the UniFi account and how many it allows (a number as text).
 */
public class UnifiDeviceResponse implements Serializable {

    /**
     * The key starts with capitals, exactly as the back end sends it.
     */
    @SerializedName("UniFiDevices")
    @Expose
    public List<UniFiDevice> uniFiDeviceList;
    /**
     * A number sent as text; parse it before comparing it with the list size.
     */
    @SerializedName("maxNumOfAllowedDevices")
    @Expose
    public String maxNumOfAllowedDevices;

    public List<UniFiDevice> getUniFiDeviceList() {
        return uniFiDeviceList;
    }

    public String getMaxNumOfAllowedDevices() {
        return maxNumOfAllowedDevices;
    }
}
