package rs.solrivan.domain;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The Wi-Fi networks of one modem, with the status of the request ("OK" on success).
 */
public class WifiNetworkResponse implements Serializable {

    @SerializedName("status")
    @Expose
    public String status;
    /**
     * The key starts with a capital, as sent. Check status for "OK" before reading this list.
     */
    @SerializedName("WifiNetworks")
    @Expose
    public List<WifiNetwork> wifiNetworkList;

    public String getStatus() {
        return status;
    }

    public List<WifiNetwork> getWifiNetworkList() {
        return wifiNetworkList;
    }
}
