/*
 * Models one subscription add-on with pricing, state flags, device counts and dates, and moves it
 * between Android components as a Parcel. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, after the Product superclass handles its own part, so both sides must
 * change together. Null Integer and Date fields travel as -1 sentinels. getValidityPeriod and
 * hasDeviceCount interpret the stored values, and getPriceString turns the price into display text
 * through string resources. Equality and hashing depend on code alone.
 */
package rs.solrivan.domain;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

import rs.solrivan.R;

/**
 * BasePackage extends this class, so its parcel layout begins with these fields.
 */
public class AddOnOld extends Product implements Parcelable {

    public String code;
    public String parentPackageCode;
    public String name;
    public String type;
    public double price;
    public boolean active;
    public int validityPeriod;
    public List<String> dependencies;
    public boolean activable;
    public boolean deactivatable;
    public boolean included;
    public boolean inProgress;
    public boolean deactivationDisabled;
    public Integer deviceCountCurrent;
    public Integer deviceCountMax;
    public Integer promoDurationDays;
    public boolean promo;
    public boolean recurring;
    public Date activationDate;
    public Date promoEndDate;
    public Date endDate;

    /**
     * An add-on starts activable and recurring, and not deactivatable, included or promo; the
     * remaining booleans stay false and the numbers 0.
     */
    public AddOnOld() {
        activable = true;
        deactivatable = false;
        included = false;
        promo = false;
        recurring = true;
    }

    /**
     * super(in) must run first because writeToParcel writes the Product part before these fields.
     * The defaults set here are then replaced by the values read below.
     */
    public AddOnOld(Parcel in) {
        super(in);
        activable = true;
        deactivatable = false;
        included = false;
        promo = false;
        recurring = true;
        code = in.readString();
        parentPackageCode = in.readString();
        name = in.readString();
        type = in.readString();
        price = in.readDouble();
        // Each boolean is one byte, 1 for true and 0 for false, and any nonzero byte reads as
        // true.
        active = in.readByte() != 0;
        validityPeriod = in.readInt();
        dependencies = in.createStringArrayList();
        activable = in.readByte() != 0;
        deactivatable = in.readByte() != 0;
        included = in.readByte() != 0;
        inProgress = in.readByte() != 0;
        deactivationDisabled = in.readByte() != 0;
        // A null count was written as -1, so it comes back as the Integer -1 rather than null;
        // hasDeviceCount treats both the same way.
        deviceCountCurrent = in.readInt();
        deviceCountMax = in.readInt();
        promoDurationDays = in.readInt();
        promo = in.readByte() != 0;
        recurring = in.readByte() != 0;
        // -1 marks a null date, and any other value is epoch milliseconds passed to new Date.
        long activationDateLong = in.readLong();
        activationDate = activationDateLong == -1 ? null : new Date(activationDateLong);
        long promoEndDateLong = in.readLong();
        promoEndDate = promoEndDateLong == -1 ? null : new Date(promoEndDateLong);
        long endDateLong = in.readLong();
        endDate = endDateLong == -1 ? null : new Date(endDateLong);
    }

    /**
     * Android reads this public static CREATOR field to rebuild AddOnOld objects and arrays from
     * parcels; BasePackage also uses it for its add-on lists.
     */
    public static final Creator<AddOnOld> CREATOR = new Creator<AddOnOld>() {
        @Override
        public AddOnOld createFromParcel(Parcel in) {
            return new AddOnOld(in);
        }

        @Override
        public AddOnOld[] newArray(int size) {
            return new AddOnOld[size];
        }
    };

    public Date getActivationDate() {
        return activationDate;
    }

    public String getCode() {
        return code;
    }

    public List<String> getDependencies() {
        return dependencies;
    }

    public Integer getDeviceCountCurrent() {
        return deviceCountCurrent;
    }

    public Integer getDeviceCountMax() {
        return deviceCountMax;
    }

    public Date getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public String getParentPackageCode() {
        return parentPackageCode;
    }

    public double getPrice() {
        return price;
    }

    /**
     * Returns the free label only when the price is exactly 0. Otherwise the price is formatted
     * into PRICE_MO when recurring, or PRICE_OT when not; for example, price 4.99 with recurring
     * true passes 4.99 to PRICE_MO.
     */
    public String getPriceString(Context context) {
        if (price == 0) {
            return context.getString(R.string.RESP_FREE);
        }

        return isRecurring()
                ? context.getString(R.string.PRICE_MO, price)
                : context.getString(R.string.PRICE_OT, price);
    }

    public Integer getPromoDurationDays() {
        return promoDurationDays;
    }

    public Date getPromoEndDate() {
        return promoEndDate;
    }

    public String getType() {
        return type;
    }

    /**
     * A stored 0, which is also the unset default, is reported as 30; any other value, such as 14,
     * is returned unchanged.
     */
    public int getValidityPeriod() {
        return validityPeriod == 0 ? 30 : validityPeriod;
    }

    /**
     * True only when both counts are present and neither is the -1 that writeToParcel uses for
     * null. For example, current 2 and max 5 gives true, while current 2 and max -1 gives false.
     * Null is checked before each -1 comparison because that comparison unboxes the Integer.
     */
    public boolean hasDeviceCount() {
        return deviceCountCurrent != null
                && deviceCountCurrent != -1
                && deviceCountMax != null
                && deviceCountMax != -1;
    }

    public boolean isActivable() {
        return activable;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isDeactivatable() {
        return deactivatable;
    }

    public boolean isDeactivationDisabled() {
        return deactivationDisabled;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isIncluded() {
        return included;
    }

    public boolean isPromo() {
        return promo;
    }

    public boolean isRecurring() {
        return recurring;
    }

    public void setActivable(boolean activable) {
        this.activable = activable;
    }

    public void setActivationDate(Date activationDate) {
        this.activationDate = activationDate;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeactivatable(boolean deactivatable) {
        this.deactivatable = deactivatable;
    }

    public void setDeactivationDisabled(boolean deactivationDisabled) {
        this.deactivationDisabled = deactivationDisabled;
    }

    public void setDependencies(List<String> dependencies) {
        this.dependencies = dependencies;
    }

    public void setDeviceCountCurrent(Integer deviceCountCurrent) {
        this.deviceCountCurrent = deviceCountCurrent;
    }

    public void setDeviceCountMax(Integer deviceCountMax) {
        this.deviceCountMax = deviceCountMax;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentPackageCode(String parentPackageCode) {
        this.parentPackageCode = parentPackageCode;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPromo(boolean promo) {
        this.promo = promo;
    }

    public void setPromoDurationDays(Integer promoDurationDays) {
        this.promoDurationDays = promoDurationDays;
    }

    public void setPromoEndDate(Date promoEndDate) {
        this.promoEndDate = promoEndDate;
    }

    public void setRecurring(boolean recurring) {
        this.recurring = recurring;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidityPeriod(int validityPeriod) {
        this.validityPeriod = validityPeriod;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes Product's fields first and then these in a fixed order that the Parcel constructor
     * mirrors. Adding or reordering a field needs the same change there, and it shifts the start
     * of BasePackage's fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(code);
        dest.writeString(parentPackageCode);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeDouble(price);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeInt(validityPeriod);
        dest.writeStringList(dependencies);
        dest.writeByte((byte) (activable ? 1 : 0));
        dest.writeByte((byte) (deactivatable ? 1 : 0));
        dest.writeByte((byte) (included ? 1 : 0));
        dest.writeByte((byte) (inProgress ? 1 : 0));
        dest.writeByte((byte) (deactivationDisabled ? 1 : 0));
        // Parcel primitives cannot hold null, so null Integers and Dates are written as -1.
        dest.writeInt(deviceCountCurrent != null ? deviceCountCurrent : -1);
        dest.writeInt(deviceCountMax != null ? deviceCountMax : -1);
        dest.writeInt(promoDurationDays != null ? promoDurationDays : -1);
        dest.writeByte((byte) (promo ? 1 : 0));
        dest.writeByte((byte) (recurring ? 1 : 0));
        dest.writeLong(activationDate != null ? activationDate.getTime() : -1L);
        dest.writeLong(promoEndDate != null ? promoEndDate.getTime() : -1L);
        dest.writeLong(endDate != null ? endDate.getTime() : -1L);
    }

    /**
     * Two add-ons are equal when their codes match or both codes are null, and every other field
     * is ignored. Because the check uses instanceof, a BasePackage with the same code also
     * compares equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof AddOnOld))
            return false;

        AddOnOld addOn = (AddOnOld) o;

        return code != null ? code.equals(addOn.code) : addOn.code == null;
    }

    /**
     * Agrees with equals by hashing only code, with 0 for a null code.
     */
    @Override
    public int hashCode() {
        return code != null ? code.hashCode() : 0;
    }
}
