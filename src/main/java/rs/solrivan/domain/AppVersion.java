/*
 * Carries two app version numbers that Gson fills from the JSON keys latestVersion and
 * requiredVersion; a missing key leaves the field at 0.
 */
package rs.solrivan.domain;

import com.google.gson.annotations.SerializedName;

public class AppVersion {
    @SerializedName("latestVersion")
    public int latestVersion;
    @SerializedName("requiredVersion")
    public int requiredVersion;

    public int getLatestVersion() {
        return latestVersion;
    }

    public int getRequiredVersion() {
        return requiredVersion;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setRequiredVersion(int requiredVersion) {
        this.requiredVersion = requiredVersion;
    }
}
