/*
 * Gson-mapped carrier for the HBO GO status response. Every field, including flag-like ones such
 * as isValid and canDeactivate, stays a String exactly as received. HBOGOResponse.createObject
 * reads it to build the app-facing model.
 */
package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * HboGo info as returned by the API
 */
public class HboGoInfo implements Serializable {
    /**
     * status and statusMessage are carried here but are not read by HBOGOResponse.createObject.
     */
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("statusMessage")
    public String statusMessage;
    /**
     * HBOGOResponse compares this, ignoring case, with the string form of EHboGoStatus.ACTIVE, and
     * needs it to be non-null there.
     */
    @Expose
    @SerializedName(value = "isValid")
    public String isValid;
    @Expose
    @SerializedName(value = "code")
    public String code;
    @Expose
    @SerializedName(value = "url")
    public String url;
    /**
     * HBOGOResponse copies the billing code and price into its AddOn. An empty bpCode is the
     * condition it requires to mark HBO GO as included.
     */
    @Expose
    @SerializedName(value = "bpCode")
    public String bpCode;
    @Expose
    @SerializedName(value = "bpPrice")
    public String bpPrice;

    /**
     * Parsed downstream with Boolean.parseBoolean, so only "true" in any letter case counts as
     * true.
     */
    @Expose
    @SerializedName(value = "canDeactivate")
    public String canDeactivate;

    public String getBpCode() {
        return bpCode;
    }


    public String getBpPrice() {
        return bpPrice;
    }

    public String getCanDeactivate() {
        return canDeactivate;
    }

    public String getCode() {
        return code;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getUrl() {
        return url;
    }

    public void setBpCode(String bpCode) {
        this.bpCode = bpCode;
    }

    public void setBpPrice(String bpPrice) {
        this.bpPrice = bpPrice;
    }

    public void setCanDeactivate(String canDeactivate) {
        this.canDeactivate = canDeactivate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Lists every field except canDeactivate.
        return "HboGoInfo{" +
                "status='" + status + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                ", isValid='" + isValid + '\'' +
                ", code='" + code + '\'' +
                ", url='" + url + '\'' +
                ", bpCode='" + bpCode + '\'' +
                ", bpPrice='" + bpPrice + '\'' +
                '}';
    }
}
