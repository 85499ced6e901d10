/*
 * Holds a product lookup result that Gson maps from the JSON keys devices, productId, status and
 * statusMessage onto public fields, which the accessors read and write directly. Equality, hashing
 * and toString all go through status, statusMessage and the device list only.
 */
package rs.solrivan.domain;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductResponse {

    @Expose
    @SerializedName("devices")
    public List<EonDevice> eonDeviceList;
    @Expose
    @SerializedName("productId")
    public String productId;
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("statusMessage")
    public String statusMessage;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductResponse)) return false;

        ProductResponse that = (ProductResponse) o;

        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null)
            return false;
        if (getStatusMessage() != null ? !getStatusMessage().equals(that.getStatusMessage()) : that.getStatusMessage() != null)
            return false;
        // List.equals compares elements in order using EonDevice's own equals, and a null list
        // equals only another null list.
        return getEonDeviceList() != null ? getEonDeviceList().equals(that.getEonDeviceList()) : that.getEonDeviceList() == null;

    }

    public List<EonDevice> getEonDeviceList() {
        return eonDeviceList;
    }

    public void setEonDeviceList(List<EonDevice> eonDeviceList) {
        this.eonDeviceList = eonDeviceList;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public int hashCode() {
        // Starts from the status hash and folds in each later field as 31 * result + h, with 0 for
        // a null field, in the same field order that equals checks.
        int result = getStatus() != null ? getStatus().hashCode() : 0;
        result = 31 * result + (getStatusMessage() != null ? getStatusMessage().hashCode() : 0);
        result = 31 * result + (getEonDeviceList() != null ? getEonDeviceList().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ProductResponse{" +
                "status='" + status + '\'' +
                ", statusMessage='" + statusMessage + '\'' +
                ", eonDeviceList=" + eonDeviceList +
                '}';
    }
}
