/*
 * Models one product package as Gson reads it from JSON: contract and start dates, pricing and
 * quantity, status codes, package identity, media flags such as tv, radio and hd, and three nested
 * lists of time, option and service details. Every scalar is kept as the raw string or untyped
 * value from the JSON, so no parsing or validation happens here. equals and hashCode compare all
 * 24 fields in one fixed order, including the nested lists, so equality depends on the equals of
 * TimeDetail, OptionDetail and Service. toString prints every field for logging.
 */
package rs.solrivan.domain;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A class representing the "ProductPackage" object.
 */
public class ProductPackage implements Serializable {
    /**
     * Pinned serialization version; changing it stops older serialized packages from reading back.
     */
    public static final long serialVersionUID = -7499725740585922999L;

    /**
     * Dates are raw strings, so equality is textual and any date arithmetic needs parsing
     * elsewhere.
     */
    @Expose
    @SerializedName("contractStartDate")
    public String contractStartDate;

    /**
     * Declared as Object, so Gson stores whatever shape the JSON has: a string, a Double for any
     * number, a Boolean, a map for an object or a list for an array. A JSON value of 5 becomes
     * 5.0, and equals compares these shapes, so a string and a number with the same digits differ.
     */
    @Expose
    @SerializedName("description")
    public Object description;

    @Expose
    @SerializedName("image")
    public Object image;

    @Expose
    @SerializedName("productPackageStartDate")
    public String productPackageStartDate;

    /**
     * A single string under the key service; the list under Services is a separate field, since
     * Gson matches key names case-sensitively.
     */
    @Expose
    @SerializedName("service")
    public String service;

    /**
     * Quantity and prices stay strings, so 10 and 10.00 are unequal and no arithmetic can be done
     * without parsing.
     */
    @Expose
    @SerializedName("quantity")
    public String quantity;

    @Expose
    @SerializedName("unit")
    public String unit;

    /**
     * listPrice and actualPrice are separate strings; nothing here relates them or checks that
     * they are numeric.
     */
    @Expose
    @SerializedName("listPrice")
    public String listPrice;

    @Expose
    @SerializedName("actualPrice")
    public String actualPrice;

    @Expose
    @SerializedName("status")
    public String status;

    /**
     * status and statusCode are independent strings; nothing keeps them consistent with each
     * other.
     */
    @Expose
    @SerializedName("statusCode")
    public String statusCode;

    /**
     * customerId takes part in equality, so the same package held by two customers compares
     * unequal.
     */
    @Expose
    @SerializedName("customerId")
    public String customerId;

    @Expose
    @SerializedName("packageCode")
    public String packageCode;

    @Expose
    @SerializedName("packageName")
    public String packageName;

    /**
     * validTo is kept as text; expiry checks need parsing elsewhere.
     */
    @Expose
    @SerializedName("validTo")
    public String validTo;

    /**
     * Untyped like description and image, so its runtime class depends on the JSON value.
     */
    @Expose
    @SerializedName("mobileActivation")
    public Object mobileActivation;

    /**
     * Untyped, so a numeric sortId arrives as a Double; sorting on it needs a cast that matches
     * the JSON shape, e.g. 3 read as 3.0.
     */
    @Expose
    @SerializedName("sortId")
    public Object sortId;

    /**
     * tv, radio and hd are kept as the raw strings from the JSON; no boolean conversion is done.
     */
    @Expose
    @SerializedName("tv")
    public String tv;

    @Expose
    @SerializedName("radio")
    public String radio;

    @Expose
    @SerializedName("hd")
    public String hd;

    @Expose
    @SerializedName("internetSpeed")
    public String internetSpeed;

    /**
     * Starts null, and Gson leaves it null when the key is absent, so callers must check for null
     * before iterating; an empty JSON array gives an empty list instead.
     */
    @Expose
    @SerializedName("TimeDetails")
    public List<TimeDetail> timeDetails = null;

    /**
     * List equality here checks each OptionDetail by value, in order, so the same options in
     * another order make packages unequal.
     */
    @Expose
    @SerializedName("OptionDetails")
    public List<OptionDetail> optionDetails = null;

    /**
     * Held under the key Services; its equality follows the equals of Service.
     */
    @Expose
    @SerializedName("Services")
    public List<Service> services = null;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rejects null as well as unrelated types.
        if (!(o instanceof ProductPackage)) return false;

        ProductPackage that = (ProductPackage) o;

        // Each test treats two nulls as a match and a null on one side as a mismatch, returning at
        // the first differing field.
        if (getContractStartDate() != null ? !getContractStartDate().equals(that.getContractStartDate()) : that.getContractStartDate() != null)
            return false;
        if (getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null)
            return false;
        if (getImage() != null ? !getImage().equals(that.getImage()) : that.getImage() != null)
            return false;
        if (getProductPackageStartDate() != null ? !getProductPackageStartDate().equals(that.getProductPackageStartDate()) : that.getProductPackageStartDate() != null)
            return false;
        if (getService() != null ? !getService().equals(that.getService()) : that.getService() != null)
            return false;
        if (getQuantity() != null ? !getQuantity().equals(that.getQuantity()) : that.getQuantity() != null)
            return false;
        if (getUnit() != null ? !getUnit().equals(that.getUnit()) : that.getUnit() != null)
            return false;
        if (getListPrice() != null ? !getListPrice().equals(that.getListPrice()) : that.getListPrice() != null)
            return false;
        if (getActualPrice() != null ? !getActualPrice().equals(that.getActualPrice()) : that.getActualPrice() != null)
            return false;
        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null)
            return false;
        if (getStatusCode() != null ? !getStatusCode().equals(that.getStatusCode()) : that.getStatusCode() != null)
            return false;
        if (getCustomerId() != null ? !getCustomerId().equals(that.getCustomerId()) : that.getCustomerId() != null)
            return false;
        if (getPackageCode() != null ? !getPackageCode().equals(that.getPackageCode()) : that.getPackageCode() != null)
            return false;
        if (getPackageName() != null ? !getPackageName().equals(that.getPackageName()) : that.getPackageName() != null)
            return false;
        if (getValidTo() != null ? !getValidTo().equals(that.getValidTo()) : that.getValidTo() != null)
            return false;
        // For the Object fields, equals runs on whatever Gson built: Double, String, Boolean, or a
        // map or list compared by contents.
        if (getMobileActivation() != null ? !getMobileActivation().equals(that.getMobileActivation()) : that.getMobileActivation() != null)
            return false;
        if (getSortId() != null ? !getSortId().equals(that.getSortId()) : that.getSortId() != null)
            return false;
        if (getTv() != null ? !getTv().equals(that.getTv()) : that.getTv() != null)
            return false;
        if (getRadio() != null ? !getRadio().equals(that.getRadio()) : that.getRadio() != null)
            return false;
        if (getHd() != null ? !getHd().equals(that.getHd()) : that.getHd() != null)
            return false;
        if (getInternetSpeed() != null ? !getInternetSpeed().equals(that.getInternetSpeed()) : that.getInternetSpeed() != null)
            return false;
        // List equals requires the same size and element-by-element equality in the same order.
        if (getTimeDetails() != null ? !getTimeDetails().equals(that.getTimeDetails()) : that.getTimeDetails() != null)
            return false;
        if (getOptionDetails() != null ? !getOptionDetails().equals(that.getOptionDetails()) : that.getOptionDetails() != null)
            return false;
        // The last field returns its comparison directly instead of testing for false.
        return getServices() != null ? getServices().equals(that.getServices()) : that.getServices() == null;
    }

    public String getActualPrice() {
        return actualPrice;
    }

    public String getContractStartDate() {
        return contractStartDate;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * Returns the untyped value; callers must check its runtime class before casting.
     */
    public Object getDescription() {
        return description;
    }

    public String getHd() {
        return hd;
    }

    public Object getImage() {
        return image;
    }

    public String getInternetSpeed() {
        return internetSpeed;
    }

    public String getListPrice() {
        return listPrice;
    }

    public Object getMobileActivation() {
        return mobileActivation;
    }

    public List<OptionDetail> getOptionDetails() {
        return optionDetails;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getProductPackageStartDate() {
        return productPackageStartDate;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getRadio() {
        return radio;
    }

    public String getService() {
        return service;
    }

    public List<Service> getServices() {
        return services;
    }

    public Object getSortId() {
        return sortId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public List<TimeDetail> getTimeDetails() {
        return timeDetails;
    }

    public String getTv() {
        return tv;
    }

    public String getUnit() {
        return unit;
    }

    public String getValidTo() {
        return validTo;
    }

    @Override
    public int hashCode() {
        // Folds the same 24 fields in the same order as equals, multiplying by 31 at each step
        // with null as 0, so equal packages hash alike. With only contractStartDate set the result
        // is its hash times 31 to the 23rd power, wrapping silently in int arithmetic.
        int result = getContractStartDate() != null ? getContractStartDate().hashCode() : 0;
        result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
        result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
        result = 31 * result + (getProductPackageStartDate() != null ? getProductPackageStartDate().hashCode() : 0);
        result = 31 * result + (getService() != null ? getService().hashCode() : 0);
        result = 31 * result + (getQuantity() != null ? getQuantity().hashCode() : 0);
        result = 31 * result + (getUnit() != null ? getUnit().hashCode() : 0);
        result = 31 * result + (getListPrice() != null ? getListPrice().hashCode() : 0);
        result = 31 * result + (getActualPrice() != null ? getActualPrice().hashCode() : 0);
        result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
        result = 31 * result + (getStatusCode() != null ? getStatusCode().hashCode() : 0);
        result = 31 * result + (getCustomerId() != null ? getCustomerId().hashCode() : 0);
        result = 31 * result + (getPackageCode() != null ? getPackageCode().hashCode() : 0);
        result = 31 * result + (getPackageName() != null ? getPackageName().hashCode() : 0);
        result = 31 * result + (getValidTo() != null ? getValidTo().hashCode() : 0);
        result = 31 * result + (getMobileActivation() != null ? getMobileActivation().hashCode() : 0);
        result = 31 * result + (getSortId() != null ? getSortId().hashCode() : 0);
        result = 31 * result + (getTv() != null ? getTv().hashCode() : 0);
        result = 31 * result + (getRadio() != null ? getRadio().hashCode() : 0);
        result = 31 * result + (getHd() != null ? getHd().hashCode() : 0);
        result = 31 * result + (getInternetSpeed() != null ? getInternetSpeed().hashCode() : 0);
        result = 31 * result + (getTimeDetails() != null ? getTimeDetails().hashCode() : 0);
        result = 31 * result + (getOptionDetails() != null ? getOptionDetails().hashCode() : 0);
        // Services is folded last; a new field must be added to both equals and hashCode to keep
        // them consistent.
        result = 31 * result + (getServices() != null ? getServices().hashCode() : 0);
        return result;
    }

    public void setActualPrice(String actualPrice) {
        this.actualPrice = actualPrice;
    }

    public void setContractStartDate(String contractStartDate) {
        this.contractStartDate = contractStartDate;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Accepts any object, but Java serialization of the package fails if the value is not
     * Serializable.
     */
    public void setDescription(Object description) {
        this.description = description;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public void setInternetSpeed(String internetSpeed) {
        this.internetSpeed = internetSpeed;
    }

    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public void setMobileActivation(Object mobileActivation) {
        this.mobileActivation = mobileActivation;
    }

    public void setOptionDetails(List<OptionDetail> optionDetails) {
        this.optionDetails = optionDetails;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductPackageStartDate(String productPackageStartDate) {
        this.productPackageStartDate = productPackageStartDate;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setRadio(String radio) {
        this.radio = radio;
    }

    public void setService(String service) {
        this.service = service;
    }

    public void setServices(List<Service> services) {
        this.services = services;
    }

    public void setSortId(Object sortId) {
        this.sortId = sortId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Stores the caller's list reference; later changes to that list change this package's
     * equality and hash.
     */
    public void setTimeDetails(List<TimeDetail> timeDetails) {
        this.timeDetails = timeDetails;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    @Override
    public String toString() {
        // Untyped fields and lists print without quotes, strings with single quotes; nested lists
        // print through their elements' toString.
        return "ProductPackage{" +
                "contractStartDate='" + contractStartDate + '\'' +
                ", description=" + description +
                ", image=" + image +
                ", productPackageStartDate='" + productPackageStartDate + '\'' +
                ", service='" + service + '\'' +
                ", quantity='" + quantity + '\'' +
                ", unit='" + unit + '\'' +
                ", listPrice='" + listPrice + '\'' +
                ", actualPrice='" + actualPrice + '\'' +
                ", status='" + status + '\'' +
                ", statusCode='" + statusCode + '\'' +
                ", customerId='" + customerId + '\'' +
                ", packageCode='" + packageCode + '\'' +
                ", packageName='" + packageName + '\'' +
                ", validTo='" + validTo + '\'' +
                ", mobileActivation=" + mobileActivation +
                ", sortId=" + sortId +
                ", tv='" + tv + '\'' +
                ", radio='" + radio + '\'' +
                ", hd='" + hd + '\'' +
                ", internetSpeed='" + internetSpeed + '\'' +
                ", timeDetails=" + timeDetails +
                ", optionDetails=" + optionDetails +
                ", services=" + services +
                '}';
    }
}
