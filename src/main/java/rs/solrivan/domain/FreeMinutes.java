/*
 * Gson-mapped record of a free-minute product: its name plus its total, used and remaining
 * amounts, each kept as the raw JSON string. It is Serializable so it can be passed along whole.
 */
package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 *          Contains Name of Free Minute Product and its
 *          total, used and remaining amounts
 */
public class FreeMinutes implements Serializable{

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * All three amounts are Strings, so a caller that needs arithmetic must parse them and handle
     * null or non-numeric text itself.
     */
    @Expose
    @SerializedName("remainingAmount")
    public String remainingAmount;

    @Expose
    @SerializedName("totalAmount")
    public String totalAmount;

    @Expose
    @SerializedName("usedAmount")
    public String usedAmount;

    public String getName() {
        return name;
    }

    public String getRemainingAmount() {
        return remainingAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getUsedAmount() {
        return usedAmount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemainingAmount(String remainingAmount) {
        this.remainingAmount = remainingAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setUsedAmount(String usedAmount) {
        this.usedAmount = usedAmount;
    }
}
