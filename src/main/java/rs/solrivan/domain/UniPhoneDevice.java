/*
 * Describes a phone device linked to the account and maps its platform text to an icon. Only
 * lastUsage and forwardActiveString carry @Expose, with the snake-case JSON keys last_usage and
 * forward_active; the other fields have no annotations. The forwarding state is held twice, as the
 * forwardActive boolean and the forwardActiveString text, and no code here keeps the two in step.
 */
package rs.solrivan.domain;

import android.text.TextUtils;

import java.util.Date;
import java.util.Locale;

import rs.solrivan.R;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UniPhoneDevice {

    public String identifier;
    public String name;

    // Drawable resource id matching the device platform
    public int getDeviceIcon() {
        // Starts from the generic icon, which stays for a null or empty platform or for one that
        // matches no known word.
        int resId = R.drawable.ic_platform_generic;
        if (!TextUtils.isEmpty(platformType)) {
            // Lowercases the text so the matching ignores case. The checks run in order, so text
            // containing both "android" and "windows" gets the Android icon. "iOS" or "MacOS" pick
            // the Apple icon and "Windows 10" picks the Windows one. Matching is by substring, so
            // any text that contains "mac" counts as Apple.
            String platform = platformType.toLowerCase(Locale.getDefault());
            if (platform.contains("android")) {
                resId = R.drawable.ic_platform_android;
            } else if (platform.contains("ios") || platform.contains("mac")) {
                resId = R.drawable.ic_platform_apple;
            } else if (platform.contains("windows")) {
                resId = R.drawable.ic_platform_windows;
            }
        }
        return resId;
    }

    public String getForwardActiveString() {
        return forwardActiveString;
    }

    public String getIdentifier() {
        return identifier;
    }

    public Date getLastAccessTime() {
        return lastAccessTime;
    }

    public String getLastUsage() {
        return lastUsage;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOsIdentifier() {
        return osIdentifier;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getStatus() {
        return status;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isForwardActive() {
        return forwardActive;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setForwardActive(boolean forwardActive) {
        this.forwardActive = forwardActive;
    }

    public void setForwardActiveString(String forwardActiveString) {
        this.forwardActiveString = forwardActiveString;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setLastAccessTime(Date lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public void setLastUsage(String lastUsage) {
        this.lastUsage = lastUsage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setOsIdentifier(String osIdentifier) {
        this.osIdentifier = osIdentifier;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String number;
    public String platformType;
    public String status;
    public String osIdentifier;

    public Date lastAccessTime;

    @Expose
    @SerializedName("last_usage")
    public String lastUsage;

    public boolean active;

    public boolean forwardActive;

    /**
     * Text form of the forwarding state as it arrives in JSON; setting it leaves forwardActive
     * unchanged.
     */
    @Expose
    @SerializedName("forward_active")
    public String forwardActiveString;
}
