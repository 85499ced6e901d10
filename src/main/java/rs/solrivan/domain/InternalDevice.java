/*
 * Describes one device: name, status, three MAC addresses, two serial numbers, position, image,
 * provisioning type and id, plus an actionList text that says which management actions it
 * supports. It is both Serializable and Parcelable, and the Parcel constructor and writeToParcel
 * handle the twelve strings in the same order. equals and hashCode cover all twelve fields, so two
 * instances are equal only when every field matches, nulls included.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Holds the device object, provides us list of possible
 * Actions that can be done with that Device
 *
 */
public class InternalDevice implements Serializable,Parcelable{


    /**
     * Reads the twelve strings in the exact order writeToParcel writes them. A new field must go
     * at the same position in both methods, or every later value lands in the wrong field.
     */
    public InternalDevice(Parcel in) {
        name = in.readString();
        status = in.readString();
        stbMac = in.readString();
        serialNo = in.readString();
        cmMac = in.readString();
        rfMac = in.readString();
        serialNoB = in.readString();
        position = in.readString();
        actionList = in.readString();
        image = in.readString();
        provisioningType = in.readString();
        id = in.readString();
    }

    /**
     * Lets Android rebuild devices from a Parcel, including when InternalDeviceResponse reads its
     * typed lists.
     */
    public static final Creator<InternalDevice> CREATOR = new Creator<InternalDevice>() {
        @Override
        public InternalDevice createFromParcel(Parcel in) {
            return new InternalDevice(in);
        }

        @Override
        public InternalDevice[] newArray(int size) {
            return new InternalDevice[size];
        }
    };

    public String name;

    public String status;

    /**
     * stbMac, cmMac and rfMac are the three candidates that getMacAddress chooses among, in that
     * order.
     */
    public String stbMac;

    public String serialNo;

    public String cmMac;

    public String rfMac;

    public String serialNoB;

    public String position;

    //wifi, pin, resetStb, resetModema
    public String actionList;

    public String image;

    public String provisioningType;

    /**
     * id counts in equals and hashCode like every other field, so two devices with the same id but
     * a different status are not equal.
     */
    public String id;

    public String getActionList() {
        return actionList;
    }

    public String getCmMac() {
        return cmMac;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the first non-null, non-empty MAC in the order stbMac, cmMac, rfMac, and returns ""
     * instead of null when none is set. For example, stbMac null, cmMac "" and rfMac "AA" returns
     * "AA".
     */
    public String getMacAddress(){
        if(stbMac!=null && !stbMac.equalsIgnoreCase(""))return stbMac;
        if(cmMac!=null && !cmMac.equalsIgnoreCase(""))return cmMac;
        return rfMac!=null && !rfMac.equalsIgnoreCase("")?rfMac:"";
    }

    public String getName() {
        return name;
    }

    public String getPosition() {
        return position;
    }

    public String getProvisioningType() {
        return provisioningType;
    }

    public String getRfMac() {
        return rfMac;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSerialNoB() {
        return serialNoB;
    }

    public String getStatus() {
        return status;
    }


    /**
     * All four availability checks are substring tests on actionList, which must be non-null. For
     * example, "wifi,pin" makes the wifi and pin checks true and both reset checks false. Because
     * matching is by substring, any text that contains a token also counts.
     */
    public boolean isResetModemAvailable(){
        // Looks for "resetModema", the spelling given in the field's own comment.
        return actionList.contains("resetModema");
    }

    public boolean isResetPinAvailable(){
        return actionList.contains("pin");
    }

    public boolean isResetBoxAvailable(){
        return actionList.contains("resetStb");
    }

    public boolean isWifiManagementAvailable(){
        return actionList.contains("wifi");
    }

    public String getStbMac() {
        return stbMac;
    }

    public void setActionList(String actionList) {
        this.actionList = actionList;
    }

    public void setCmMac(String cmMac) {
        this.cmMac = cmMac;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProvisioningType(String provisioningType) {
        this.provisioningType = provisioningType;
    }

    public void setRfMac(String rfMac) {
        this.rfMac = rfMac;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSerialNoB(String serialNoB) {
        this.serialNoB = serialNoB;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStbMac(String stbMac) {
        this.stbMac = stbMac;
    }

    /**
     * Prints all twelve fields by name, each value quoted; a null field prints as null.
     */
    @Override
    public String toString() {
        return "InternalDevice{" +
                "name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", stbMac='" + stbMac + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", cmMac='" + cmMac + '\'' +
                ", rfMac='" + rfMac + '\'' +
                ", serialNoB='" + serialNoB + '\'' +
                ", position='" + position + '\'' +
                ", actionList='" + actionList + '\'' +
                ", image='" + image + '\'' +
                ", provisioningType='" + provisioningType + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * Compares field by field with null-safe checks and returns false at the first mismatch; two
     * nulls count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InternalDevice)) return false;

        InternalDevice that = (InternalDevice) o;

        if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) return false;
        if (getStatus() != null ? !getStatus().equals(that.getStatus()) : that.getStatus() != null) return false;
        if (getStbMac() != null ? !getStbMac().equals(that.getStbMac()) : that.getStbMac() != null) return false;
        if (getSerialNo() != null ? !getSerialNo().equals(that.getSerialNo()) : that.getSerialNo() != null)
            return false;
        if (getCmMac() != null ? !getCmMac().equals(that.getCmMac()) : that.getCmMac() != null) return false;
        if (getRfMac() != null ? !getRfMac().equals(that.getRfMac()) : that.getRfMac() != null) return false;
        if (getSerialNoB() != null ? !getSerialNoB().equals(that.getSerialNoB()) : that.getSerialNoB() != null)
            return false;
        if (getPosition() != null ? !getPosition().equals(that.getPosition()) : that.getPosition() != null)
            return false;
        if (getActionList() != null ? !getActionList().equals(that.getActionList()) : that.getActionList() != null)
            return false;
        if (getImage() != null ? !getImage().equals(that.getImage()) : that.getImage() != null) return false;
        if (getProvisioningType() != null ? !getProvisioningType().equals(that.getProvisioningType()) : that.getProvisioningType() != null)
            return false;
        return getId() != null ? getId().equals(that.getId()) : that.getId() == null;
    }

    /**
     * Combines the same twelve fields as equals with the usual multiplier of 31, using 0 for a
     * null field, so equal devices always hash alike. Changing any field changes the hash, which
     * matters for instances held in a HashSet or used as map keys.
     */
    @Override
    public int hashCode() {
        int result = getName() != null ? getName().hashCode() : 0;
        result = 31 * result + (getStatus() != null ? getStatus().hashCode() : 0);
        result = 31 * result + (getStbMac() != null ? getStbMac().hashCode() : 0);
        result = 31 * result + (getSerialNo() != null ? getSerialNo().hashCode() : 0);
        result = 31 * result + (getCmMac() != null ? getCmMac().hashCode() : 0);
        result = 31 * result + (getRfMac() != null ? getRfMac().hashCode() : 0);
        result = 31 * result + (getSerialNoB() != null ? getSerialNoB().hashCode() : 0);
        result = 31 * result + (getPosition() != null ? getPosition().hashCode() : 0);
        result = 31 * result + (getActionList() != null ? getActionList().hashCode() : 0);
        result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
        result = 31 * result + (getProvisioningType() != null ? getProvisioningType().hashCode() : 0);
        result = 31 * result + (getId() != null ? getId().hashCode() : 0);
        return result;
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the same order the Parcel constructor reads them; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(status);
        dest.writeString(stbMac);
        dest.writeString(serialNo);
        dest.writeString(cmMac);
        dest.writeString(rfMac);
        dest.writeString(serialNoB);
        dest.writeString(position);
        dest.writeString(actionList);
        dest.writeString(image);
        dest.writeString(provisioningType);
        dest.writeString(id);
    }
}
