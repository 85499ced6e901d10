package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One Wi-Fi network of the modem: its name and the instance (band) a change is sent for.
 */
public class WifiNetwork implements Serializable {

    @SerializedName("ssid")
    @Expose
    public String ssid;
    /**
     * Sent with a change to pick this network; kept as text.
     */
    @SerializedName("instance")
    @Expose
    public String instance;

    public String getSsid() {
        return ssid;
    }

    public String getInstance() {
        return instance;
    }
}
