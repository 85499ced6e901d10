/*
 * Carries a phone number and the status to set on it as a request body that Gson writes under the
 * two annotated keys.
 */
package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Both fields are serialized under their @SerializedName names; statusToUpdate is free text and is not checked
 * here.
 */
public class TelephonyActionRequest implements Serializable {

    @Expose
    @SerializedName("phoneNumber")
    public String phoneNumber;

    @Expose
    @SerializedName("statusToUpdate")
    public String statusToUpdate;

    /**
     * Both parameters are Strings, so swapped arguments still compile and go out under the wrong
     * keys; the number comes first, then the status.
     */
    public TelephonyActionRequest(String phoneNumber, String statusToUpdate) {
        this.phoneNumber = phoneNumber;
        this.statusToUpdate = statusToUpdate;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getStatusToUpdate() {
        return statusToUpdate;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setStatusToUpdate(String statusToUpdate) {
        this.statusToUpdate = statusToUpdate;
    }
}
