package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The UniFi account's state as text: unifiStatus "1" when active, balance and quota in MB, opt
 * "true" when the user may switch it on and off; status "OK" on success.
 */
public class UnifiDataResponse implements Serializable {

    @SerializedName("status")
    @Expose
    public String status;
    /**
     * Text, not a number: "1" means active.
     */
    @SerializedName("unifiStatus")
    @Expose
    public String unifiStatus;
    /**
     * Balance and quota are text in MB; parse them before comparing or adding.
     */
    @SerializedName("balance")
    @Expose
    public String balance;
    @SerializedName("quota")
    @Expose
    public String quota;
    /**
     * The text "true", not a boolean, when the user may switch UniFi on and off.
     */
    @SerializedName("opt")
    @Expose
    public String opt;

    public String getStatus() {
        return status;
    }

    public String getUnifiStatus() {
        return unifiStatus;
    }

    public String getBalance() {
        return balance;
    }

    public String getQuota() {
        return quota;
    }

    public String getOpt() {
        return opt;
    }

    @Override
    public String toString() {
        return "UnifiDataResponse{status=" + status + ", unifiStatus=" + unifiStatus + ", balance=" + balance
                + ", quota=" + quota + ", opt=" + opt + '}';
    }
}
