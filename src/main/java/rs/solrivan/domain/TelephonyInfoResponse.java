/*
 * Holds a telephone-info reply that Gson fills from JSON, with the entries kept in a list that
 * sortInfo puts into position order. The class is Serializable, so writing it with Java
 * serialization also requires the TelephoneInfo elements to be serializable.
 */
package rs.solrivan.domain;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TelephonyInfoResponse implements Serializable {

    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("statusMessage")
    public String statusMessage;
    @Expose
    @SerializedName("telephoneInfo")
    public List<TelephoneInfo> telephoneInfo;

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public List<TelephoneInfo> getTelephoneInfo() {
        return telephoneInfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setTelephoneInfo(List<TelephoneInfo> telephoneInfo) {
        this.telephoneInfo = telephoneInfo;
    }

    /**
     * Sorts the list in place, ascending by the integer value of each entry's position, so
     * positions 3, 1, 2 end up as 1, 2, 3. telephoneInfo must be set before this call, because
     * Collections.sort throws on a null list.
     */
    public void sortInfo() {
        Collections.sort(telephoneInfo, new Comparator<TelephoneInfo>() {
            @Override
            public int compare(TelephoneInfo o1, TelephoneInfo o2) {
                return Integer.valueOf(o1.getPosition()) - Integer.valueOf(o2.getPosition());
            }
        });
    }
}
