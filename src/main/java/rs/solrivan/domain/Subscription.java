/*
 * Value object pairing a product id with a device limit, both kept as strings, with equals and
 * hashCode built from those two fields so instances can serve as map keys or be compared.
 */
package rs.solrivan.domain;

import java.io.Serializable;

public class Subscription implements Serializable{
    public String productId;
    public String maxDevices;

    public String getMaxDevices() {
        return maxDevices;
    }

    public String getProductId() {
        return productId;
    }

    public void setMaxDevices(String maxDevices) {
        this.maxDevices = maxDevices;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public String toString() {
        return "Subscription{" +
                "productId='" + productId + '\'' +
                ", maxDevices='" + maxDevices + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Subscription)) return false;

        Subscription that = (Subscription) o;

        // Null-safe field comparison: two null product ids count as equal, while a null and a
        // non-null one do not; maxDevices is compared the same way as text, so "5" and "05"
        // differ.
        if (getProductId() != null ? !getProductId().equals(that.getProductId()) : that.getProductId() != null)
            return false;
        return getMaxDevices() != null ? getMaxDevices().equals(that.getMaxDevices()) : that.getMaxDevices() == null;

    }

    @Override
    public int hashCode() {
        int result = getProductId() != null ? getProductId().hashCode() : 0;
        result = 31 * result + (getMaxDevices() != null ? getMaxDevices().hashCode() : 0);
        return result;
    }
}
