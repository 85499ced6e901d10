package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A device registered to the EON (TV app) account. lastAccessTime comes as
 * "yyyy-MM-dd'T'HH:mm:ss'Z'"; an empty mode marks a non-linear smart TV.
 */
public class EonDevice implements Serializable {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;
    /**
     * Kept as the received string; nothing here parses it.
     */
    @SerializedName("lastAccessTime")
    @Expose
    public String lastAccessTime;
    @SerializedName("mode")
    @Expose
    public String mode;
    @SerializedName("platformType")
    @Expose
    public String platformType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastAccessTime() {
        return lastAccessTime;
    }

    public String getMode() {
        return mode;
    }

    /**
     * The platform's icon, by the same rule as the telephony devices.
     */
    public int getDeviceIcon() {
        // A throwaway UniPhoneDevice is made only to reuse its icon rule for this platformType,
        // which is passed on as is, null included.
        UniPhoneDevice platform = new UniPhoneDevice();
        platform.setPlatformType(platformType);
        return platform.getDeviceIcon();
    }
}
