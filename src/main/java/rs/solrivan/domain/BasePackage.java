/*
 * Extends an add-on with a product line, four add-on lists, a device list, a single-package flag
 * and an msisdn, and parcels them after the inherited AddOnOld fields. Reading and writing use the
 * same order, so the Parcel constructor and writeToParcel must stay aligned. Two helpers append to
 * the active list or prepend to the included list, creating the list first when it is null.
 * Equality and hashing are inherited and depend on code alone.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BasePackage extends AddOnOld implements Parcelable {

    public String productLine;
    public List<AddOnOld> includedAddOns;
    public List<AddOnOld> activeAddOns;
    public List<AddOnOld> availableAddOns;
    public List<AddOnOld> promoAvailableAddOns;
    public List<Device> devices;
    public boolean singlePackage;
    public String msisdn;

    /**
     * Leaves every list null; the add helpers create lists when needed.
     */
    public BasePackage() {
    }

    /**
     * super(in) consumes the Product and AddOnOld fields first, so reading here starts where
     * AddOnOld.writeToParcel stopped.
     */
    public BasePackage(Parcel in) {
        super(in);
        productLine = in.readString();
        // createTypedArrayList returns null where writeTypedList stored a null list. Otherwise it
        // builds each element with AddOnOld.CREATOR.
        includedAddOns = in.createTypedArrayList(AddOnOld.CREATOR);
        activeAddOns = in.createTypedArrayList(AddOnOld.CREATOR);
        availableAddOns = in.createTypedArrayList(AddOnOld.CREATOR);
        promoAvailableAddOns = in.createTypedArrayList(AddOnOld.CREATOR);
        devices = in.createTypedArrayList(Device.CREATOR);
        singlePackage = in.readByte() != 0;
        msisdn = in.readString();
    }

    public static final Creator<BasePackage> CREATOR = new Creator<BasePackage>() {
        @Override
        public BasePackage createFromParcel(Parcel in) {
            return new BasePackage(in);
        }

        @Override
        public BasePackage[] newArray(int size) {
            return new BasePackage[size];
        }
    };

    public void addActiveAddOn(AddOnOld addOn) {
        if (activeAddOns == null) {
            activeAddOns = new ArrayList<>();
        }
        activeAddOns.add(addOn);
    }

    /**
     * Inserts at index 0 so the new add-on comes before existing ones; for example, adding A to
     * [B, C] gives [A, B, C].
     */
    public void addIncludedAddOnToStart(AddOnOld addOn) {
        if (includedAddOns == null) {
            includedAddOns = new ArrayList<>();
        }
        includedAddOns.add(0, addOn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<AddOnOld> getActiveAddOns() {
        return activeAddOns;
    }

    public List<AddOnOld> getAvailableAddOns() {
        return availableAddOns;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public List<AddOnOld> getIncludedAddOns() {
        return includedAddOns;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public String getProductLine() {
        return productLine;
    }

    public List<AddOnOld> getPromoAvailableAddOns() {
        return promoAvailableAddOns;
    }

    public boolean isSinglePackage() {
        return singlePackage;
    }

    public void setActiveAddOns(List<AddOnOld> activeAddOns) {
        this.activeAddOns = activeAddOns;
    }

    public void setAvailableAddOns(List<AddOnOld> availableAddOns) {
        this.availableAddOns = availableAddOns;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    public void setIncludedAddOns(List<AddOnOld> includedAddOns) {
        this.includedAddOns = includedAddOns;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    public void setPromoAvailableAddOns(List<AddOnOld> promoAvailableAddOns) {
        this.promoAvailableAddOns = promoAvailableAddOns;
    }

    public void setSinglePackage(boolean singlePackage) {
        this.singlePackage = singlePackage;
    }

    /**
     * The order here must match the constructor: product line; included, active, available and
     * promo-available add-ons; devices; the flag; and msisdn.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(productLine);
        dest.writeTypedList(includedAddOns);
        dest.writeTypedList(activeAddOns);
        dest.writeTypedList(availableAddOns);
        dest.writeTypedList(promoAvailableAddOns);
        dest.writeTypedList(devices);
        dest.writeByte((byte) (singlePackage ? 1 : 0));
        dest.writeString(msisdn);
    }
}
