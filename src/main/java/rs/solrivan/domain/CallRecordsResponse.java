/*
 * Response that Gson fills with call records under the JSON key CallRecords, plus a status and a
 * status message. It gives value equality and a matching hash over those three fields.
 */
package rs.solrivan.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CallRecordsResponse implements Serializable {

    @SerializedName("CallRecords")
    @Expose
    public List<CallItem> callItemList;
    public String status;
    public String statusMessage;

    /**
     * Gson uses this no-arg constructor, so a response without the CallRecords key keeps an empty
     * list rather than null.
     */
    public CallRecordsResponse() {
        callItemList = new ArrayList<>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses instanceof, so an instance of a subclass can compare equal to this class.
        if (!(o instanceof CallRecordsResponse)) return false;

        CallRecordsResponse that = (CallRecordsResponse) o;

        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null)
            return false;
        if (getStatusMessage() != null ? !getStatusMessage().equals(that.getStatusMessage()) : that.getStatusMessage() != null)
            return false;
        // List.equals compares the items with CallItem.equals. CallItem does not override equals,
        // so two lists match only when they hold the same item objects.
        return getCallItemList() != null ? getCallItemList().equals(that.getCallItemList()) : that.getCallItemList() == null;

    }

    public List<CallItem> getCallItemList() {
        return callItemList;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public int hashCode() {
        // Combines the same fields in the same order as equals, with 31 as the multiplier and 0
        // for null. For example, with null status, null message and an empty list the steps give
        // 0, then 31*0+0=0, then 31*0+1=1, because an empty ArrayList hashes to 1.
        int result = getStatus() != null ? getStatus().hashCode() : 0;
        result = 31 * result + (getStatusMessage() != null ? getStatusMessage().hashCode() : 0);
        result = 31 * result + (getCallItemList() != null ? getCallItemList().hashCode() : 0);
        return result;
    }

    public void setCallItemList(List<CallItem> callItemList) {
        this.callItemList = callItemList;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return "CallRecordsResponse{" +
                "status='" + status + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                ", callItemList=" + callItemList +
                '}';
    }
}
