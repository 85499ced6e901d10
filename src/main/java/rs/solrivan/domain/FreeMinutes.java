package rs.solrivan.domain;

import java.io.Serializable;

import unnamed.Exposed;
import unnamed.JsonName;

/**
 *          Contains Name of Free Minute Product and its
 *          total, used and remaining amounts
 */
public class FreeMinutes implements Serializable{

    @Exposed
    @JsonName("name")
    public String name;

    @Exposed
    @JsonName("remainingAmount")
    public String remainingAmount;

    @Exposed
    @JsonName("totalAmount")
    public String totalAmount;

    @Exposed
    @JsonName("usedAmount")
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
