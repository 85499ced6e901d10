package rs.solrivan.domain;

import java.io.Serializable;

import unnamed.hw0;
import unnamed.jw0;

/**
 * Both fields are serialized under their jw0 names; statusToUpdate is free text and is not checked
 * here.
 */
public class TelephonyActionRequest implements Serializable {

    @hw0
    @jw0("phoneNumber")
    public String phoneNumber;

    @hw0
    @jw0("statusToUpdate")
    public String statusToUpdate;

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
