/*
 * Holds a billing code and billing name that Gson reads from the JSON keys billingCode and
 * billingName. Equality and hashing use both values, so duplicates can be detected in sets and
 * lists.
 */
package rs.solrivan.domain;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class representing the "PackageDependency" object.
 */
public class PackageDependency implements Serializable {
    /**
     * Fixed serialization version; keep it unchanged while the serialized form stays compatible.
     */
    public static final long serialVersionUID = 8034540384494733076L;

    @Expose
    @SerializedName("billingCode")
    public String billingCode;

    @Expose
    @SerializedName("billingName")
    public String billingName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PackageDependency)) return false;

        PackageDependency that = (PackageDependency) o;

        // Null on both sides counts as a match; null on only one side makes the objects unequal.
        if (getBillingCode() != null ? !getBillingCode().equals(that.getBillingCode()) : that.getBillingCode() != null)
            return false;
        return getBillingName() != null ? getBillingName().equals(that.getBillingName()) : that.getBillingName() == null;
    }

    public String getBillingCode() {
        return billingCode;
    }

    public String getBillingName() {
        return billingName;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes as 31 * code + name, treating null as 0, e.g. both null
        // yields 0.
        int result = getBillingCode() != null ? getBillingCode().hashCode() : 0;
        result = 31 * result + (getBillingName() != null ? getBillingName().hashCode() : 0);
        return result;
    }

    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    @Override
    public String toString() {
        return "PackageDependency{" +
                "billingCode='" + billingCode + '\'' +
                ", billingName='" + billingName + '\'' +
                '}';
    }
}
