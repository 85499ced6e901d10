package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The back end's plain reply to an action: a status ("OK" on success) and its message; a device
 * change also says whether a further change is allowed now.
 */
public class Response implements Serializable {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("statusMessage")
    @Expose
    public String statusMessage;
    /**
     * Boxed so that a missing key stays null, apart from an explicit false; only device change
     * replies carry it.
     */
    @SerializedName("changeAllowed")
    @Expose
    public Boolean changeAllowed;

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * The reply as JSON, which the device dialogs read "changeAllowed" from.
     */
    @Override
    public String toString() {
        // A new Gson omits null fields by default, so a reply without changeAllowed gives JSON
        // without that key.
        return new Gson().toJson(this);
    }
}
