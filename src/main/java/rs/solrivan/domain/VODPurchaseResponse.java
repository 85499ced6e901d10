package rs.solrivan.domain;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The video club purchases of a period, with the status of the request ("OK" on success).
 */
public class VODPurchaseResponse implements Serializable {

    @SerializedName("status")
    @Expose
    public String status;
    /**
     * The key starts with a capital, as sent. Check status for "OK" before reading this list.
     */
    @SerializedName("VodPurchases")
    @Expose
    public List<VODItem> vodPurchasesList;

    public String getStatus() {
        return status;
    }

    public List<VODItem> getVodPurchasesList() {
        return vodPurchasesList;
    }
}
