package rs.solrivan.domain;

import java.io.Serializable;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 * HboGo info as returned by the API
 */
public class HboGoInfo implements Serializable {
    @Exposed
    @JsonName("status")
    public String status;
    @Exposed
    @JsonName("statusMessage")
    public String statusMessage;
    /**
     * Compared ignoring case against EHboGoStatus.ACTIVE to decide activity.
     */
    @Exposed
    @JsonName(value = "isValid")
    public String isValid;
    @Exposed
    @JsonName(value = "code")
    public String code;
    @Exposed
    @JsonName(value = "url")
    public String url;
    /**
     * An empty bpCode is what marks HBOGO as included in HBOGOResponse.
     */
    @Exposed
    @JsonName(value = "bpCode")
    public String bpCode;
    @Exposed
    @JsonName(value = "bpPrice")
    public String bpPrice;

    /**
     * Read with Boolean.parseBoolean, so only "true" in any case means deactivatable.
     */
    @Exposed
    @JsonName(value = "canDeactivate")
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

    /**
     * canDeactivate is left out of this text.
     */
    @Override
    public String toString() {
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
