/*
 * Wraps a package query result: a status, a status message and the ProductPackage list found under
 * the JSON key ProductPackages. equals and hashCode cover all three fields and reach down through
 * each package's field-by-field comparison, so two responses parsed from identical JSON compare
 * equal when the nested types' equals agree.
 */
package rs.solrivan.domain;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class representing the "ProductPackagesResponse" object.
 */
public class ProductPackagesResponse implements Serializable {
    /**
     * Pinned serialization version for Java serialization of the whole response.
     */
    public static final long serialVersionUID = -3605155308707740863L;

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("statusMessage")
    public String statusMessage;

    /**
     * Stays null when the key is missing from the JSON, which is distinct from an empty array.
     */
    @Expose
    @SerializedName("ProductPackages")
    public List<ProductPackage> productPackages = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductPackagesResponse)) return false;

        ProductPackagesResponse that = (ProductPackagesResponse) o;

        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null) return false;
        if (getStatusMessage() != null ? !getStatusMessage().equals(that.getStatusMessage()) : that.getStatusMessage() != null)
            return false;
        // A null list equals only another null list; an empty list does not match null.
        return getProductPackages() != null ? getProductPackages().equals(that.getProductPackages()) : that.getProductPackages() == null;
    }

    public List<ProductPackage> getProductPackages() {
        return productPackages;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public int hashCode() {
        // Combines the status, message and list hashes in the order equals checks them, with null
        // as 0.
        int result = getStatus() != null ? getStatus().hashCode() : 0;
        result = 31 * result + (getStatusMessage() != null ? getStatusMessage().hashCode() : 0);
        result = 31 * result + (getProductPackages() != null ? getProductPackages().hashCode() : 0);
        return result;
    }

    public void setProductPackages(List<ProductPackage> productPackages) {
        this.productPackages = productPackages;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public String toString() {
        return "ProductPackagesResponse{" +
                "status='" + status + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                ", productPackages=" + productPackages +
                '}';
    }
}
