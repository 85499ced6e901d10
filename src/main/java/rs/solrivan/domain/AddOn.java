/*
 * Holds one add-on product as Gson maps it from JSON, with every value kept as a string, and
 * carries it between Android components as a Parcelable. Besides plain getters and setters, it
 * derives facts from those strings: whether the product may be deactivated, from bpEnabledTime and
 * activationSelfcare measured against today's date; a price label, from listPrice and duration;
 * and a promo flag, from listPrice and mappingType. The Parcel constructor and writeToParcel must
 * read and write fields in the same order. equals and hashCode compare the JSON-mapped fields,
 * including packageDependencies, but not the two local flags.
 */
package rs.solrivan.domain;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rs.solrivan.R;
import rs.solrivan.domain.enums.EMappingType;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.DateFormatUtils;

public class AddOn implements Parcelable {

    @Expose
    @SerializedName("icon")
    public String icon;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("promotionType")
    public String promotionType;

    @Expose
    @SerializedName("expirationTime")
    public String expirationTime;

    @Expose
    @SerializedName("includesTv")
    public String includesTv;

    /**
     * An empty string here makes isRecurring return true.
     */
    @Expose
    @SerializedName("duration")
    public String duration;

    @Expose
    @SerializedName("promotionOrder")
    public String promotionOrder;

    @Expose
    @SerializedName ("billingCode")
    public String billingCode;

    @Expose
    @SerializedName("billingName")
    public String billingName;

    @Expose
    @SerializedName("billingType")
    public String billingType;

    /**
     * isPromo compares this, case-insensitively, with the string form of EMappingType.ADDON.
     */
    @Expose
    @SerializedName ("mappingType")
    public String mappingType;

    /**
     * "0" marks an unknown price in getPriceString and is half of the isPromo test; any other
     * value is parsed with Double.parseDouble.
     */
    @Expose
    @SerializedName("listPrice")
    public String listPrice;

    @Expose
    @SerializedName("sapPrice")
    public String sapPrice;

    @Expose
    @SerializedName("priceDate")
    public String priceDate;

    @Expose
    @SerializedName("bpEnabled")
    public String bpEnabled;

    /**
     * A yyyy-MM-dd date. It is the start point for the day count in isDeactivatable and
     * isDeactivationDisabled; null or empty blocks deactivation.
     */
    @Expose
    @SerializedName("bpEnabledTime")
    public String bpEnabledTime;

    @Expose
    @SerializedName("serviceType")
    public String serviceType;

    /**
     * "0" in any case blocks deactivation in both deactivation checks; null or any other value
     * lets the date check decide.
     */
    @Expose
    @SerializedName("activationSelfcare")
    public String activationSelfcare;

    @Expose
    @SerializedName("billingProductDisplayName")
    public String billingProductDisplayName;

    @Expose
    @SerializedName("billingProductStartDate")
    public String billingProductStartDate;

    /**
     * The JSON key starts with a capital letter, unlike the others. This list is neither written
     * to nor read from a Parcel.
     */
    @Expose
    @SerializedName("PackageDependencies")
    public List<PackageDependency> packageDependencies = null;

    /**
     * Local state, not mapped from JSON; it is parcelled as a single byte after the strings.
     */
    public boolean isInProgress;
    /**
     * Cache set by isDeactivatable(); it is not parcelled and is ignored by equals and hashCode.
     */
    public boolean isDeactivatable;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AddOn> CREATOR = new Parcelable.Creator<AddOn>() {
        @Override
        public AddOn createFromParcel(Parcel source) {
            return new AddOn(source);
        }

        @Override
        public AddOn[] newArray(int size) {
            return new AddOn[size];
        }
    };

    /**
     * A no-argument constructor lets Gson create the object before filling its fields.
     */
    public AddOn() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. packageDependencies stays
     * null and isDeactivatable stays false on the new copy.
     */
    public AddOn(Parcel in) {
        icon = in.readString();
        image = in.readString();
        description = in.readString();
        promotionType = in.readString();
        expirationTime = in.readString();
        includesTv = in.readString();
        duration = in.readString();
        promotionOrder = in.readString ();
        billingCode = in.readString ();
        billingName = in.readString ();
        billingType = in.readString ();
        mappingType = in.readString ();
        listPrice = in.readString ();
        sapPrice = in.readString ();
        priceDate = in.readString ();
        bpEnabled = in.readString ();
        bpEnabledTime = in.readString ();
        serviceType = in.readString ();
        activationSelfcare = in.readString ();
        billingProductDisplayName = in.readString ();
        billingProductStartDate = in.readString ();
        // Any non-zero byte is read as true; writeToParcel writes only 1 or 0.
        isInProgress = in.readByte() != 0;
    }

    public boolean isInProgress() {
        return isInProgress;
    }

    public void setInProgress(boolean inProgress) {
        isInProgress = inProgress;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }

    public String getPromotionType() {
        return promotionType;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public String getIncludesTv() {
        return includesTv;
    }

    public String getDuration() {
        return duration;
    }

    public String getPromotionOrder() { return promotionOrder; }

    public String getBillingCode(){ return billingCode; }

    public String getBillingName() { return billingName; }

    public String getBillingType() { return billingType; }

    public String getMappingType() { return mappingType; }

    public String getListPrice() { return listPrice; }

    public String getSapPrice() { return sapPrice; }

    public String getPriceDate() { return priceDate; }

    public String getBpEnabled() { return bpEnabled; }

    public String getBpEnabledTime() { return bpEnabledTime; }

    public String getServiceType() { return serviceType; }

    public String getActivationSelfcare() { return activationSelfcare; }

    public String getBillingProductDisplayName() { return billingProductDisplayName; }

    public String getBillingProductStartDate() { return billingProductStartDate; }

    public List<PackageDependency> getPackageDependencies() { return packageDependencies; }

    /**
     * True only when deactivation is allowed and more than 30 whole days have passed since
     * bpEnabledTime. Every call also stores the result in the isDeactivatable field.
     */
    public boolean isDeactivatable() {
        // TextUtils.isEmpty already covers null. A missing start date returns false before any
        // parsing.
        if(bpEnabledTime == null || TextUtils.isEmpty(bpEnabledTime)) {
            return false;
        }

        // A null activationSelfcare does not block; only "0" does.
        if(activationSelfcare != null && activationSelfcare.equalsIgnoreCase("0"))
            return false;

        Date productStartDate = DateFormatUtils.parseDate(bpEnabledTime, "yyyy-MM-dd");

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = null;
        try {
            // Today is formatted and parsed back to cut the time of day. It is a local midnight
            // while bpEnabledTime is read as midnight UTC, so the difference is rounded to whole
            // days below.
            currentDate = dateFormat.parse(dateFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only reached if today's own formatted string fails to parse; that case is treated as not
        // deactivatable.
        if(currentDate == null)
            return false;

        // Difference in days.
        int diffDays = (int) Math.round((currentDate.getTime() - productStartDate.getTime()) / (1000.0 * 60 * 60 * 24));

        // Example: in a zone two hours ahead of UTC, today's local midnight lies 2 hours before
        // UTC midnight, so 31 calendar days give about 30.92 days, which rounds to 31 and returns
        // true. Exactly 30 days gives false.
        isDeactivatable = diffDays > 30;

        return diffDays > 30;
    }

    /**
     * Mirrors isDeactivatable with the opposite answers in the blocking cases. Unlike it, this
     * method does not update the cached field.
     */
    public boolean isDeactivationDisabled() {
        // A missing start date disables deactivation.
        if(bpEnabledTime == null || TextUtils.isEmpty(bpEnabledTime)) {
            return true;
        }

        if(activationSelfcare != null && activationSelfcare.equalsIgnoreCase("0"))
            return true;

        Date productStartDate = DateFormatUtils.parseDate(bpEnabledTime, "yyyy-MM-dd");

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date currentDate = null;
        try {
            currentDate = dateFormat.parse(dateFormat.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A failed parse of today's date disables deactivation.
        if(currentDate == null)
            return true;

        // Difference in days.
        long diffDays = Math.round((currentDate.getTime() - productStartDate.getTime()) / 1000.0 / 60 / 60 / 24); // Difference in seconds-minutes-hours-days

        // Under 30 days disables deactivation. At exactly 30 days this returns false, and
        // isDeactivatable also returns false; from 31 days on, this is false and isDeactivatable
        // is true.
        return diffDays < 30;
    }

    /**
     * "0" gives the unknown-price text. Otherwise listPrice is parsed as a double and passed to
     * either the recurring or the one-time template; for example, "4.5" is formatted into the
     * chosen template as 4.5.
     */
    public String getPriceString(Context context) {
        if(listPrice.equalsIgnoreCase("0"))
            return context.getString(R.string.addons_price_unknown);

        if(isRecurring())
            return context.getString(R.string.addons_price_template_recurring, Double.parseDouble(listPrice));
        else
            return context.getString(R.string.addons_price_template, Double.parseDouble(listPrice));
    }

    /**
     * Only an empty duration counts as recurring; any non-empty value, even "0", counts as
     * one-time.
     */
    public boolean isRecurring() {
        return duration.equalsIgnoreCase("");
    }

    /**
     * Both conditions must hold: a list price of "0" and a mapping type equal to the ADDON enum's
     * string form.
     */
    public boolean isPromo() {
        return listPrice.equalsIgnoreCase("0") && mappingType.equalsIgnoreCase(EMappingType.ADDON.toString());
    }

    /**
     * The write order must match the Parcel constructor's read order. Adding a field means
     * changing both methods in the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(image);
        dest.writeString(description);
        dest.writeString(promotionType);
        dest.writeString(expirationTime);
        dest.writeString(includesTv);
        dest.writeString(duration);
        dest.writeString(promotionOrder);
        dest.writeString(billingCode);
        dest.writeString(billingName);
        dest.writeString(billingType);
        dest.writeString(mappingType);
        dest.writeString(listPrice);
        dest.writeString(sapPrice);
        dest.writeString(priceDate);
        dest.writeString(bpEnabled);
        dest.writeString(bpEnabledTime);
        dest.writeString(serviceType);
        dest.writeString(activationSelfcare);
        dest.writeString(billingProductDisplayName);
        dest.writeString(billingProductStartDate);
        // The boolean goes out as one byte, 1 or 0, because it is written as a byte, not as a
        // string.
        dest.writeByte((byte) (isInProgress ? 1 : 0));
    }

    /**
     * Includes packageDependencies through its own toString, but leaves out isInProgress and
     * isDeactivatable. The first three values are printed without quotes.
     */
    @Override
    public String toString() {
        return "AddOn{" +
                "icon=" + icon +
                ", image=" + image +
                ", description=" + description +
                ", promotionType='" + promotionType + '\'' +
                ", expirationTime='" + expirationTime + '\'' +
                ", includesTv='" + includesTv + '\'' +
                ", duration='" + duration + '\'' +
                ", promotionOrder='" + promotionOrder + '\'' +
                ", billingCode='" + billingCode + '\'' +
                ", billingName='" + billingName + '\'' +
                ", billingType='" + billingType + '\'' +
                ", mappingType='" + mappingType + '\'' +
                ", listPrice='" + listPrice + '\'' +
                ", sapPrice='" + sapPrice + '\'' +
                ", priceDate='" + priceDate + '\'' +
                ", bpEnabled='" + bpEnabled + '\'' +
                ", bpEnabledTime='" + bpEnabledTime + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", activationSelfcare='" + activationSelfcare + '\'' +
                ", billingProductDisplayName='" + billingProductDisplayName + '\'' +
                ", billingProductStartDate='" + billingProductStartDate + '\'' +
                ", packageDependencies=" + packageDependencies +
                '}';
    }

    /**
     * Two add-ons are equal when all 21 string fields and packageDependencies are equal; the local
     * flags isInProgress and isDeactivatable are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // instanceof also accepts subclasses, and it returns false for null.
        if (!(o instanceof AddOn)) {
            return false;
        }

        AddOn addOn = (AddOn) o;

        // Each check is null-safe: two nulls count as equal, and a null on only one side makes the
        // objects unequal.
        if (getIcon() != null ? !getIcon().equals(addOn.getIcon()) : addOn.getIcon() != null) {
            return false;
        }
        if (getImage() != null ? !getImage().equals(addOn.getImage()) : addOn.getImage() != null) {
            return false;
        }
        if (getDescription() != null ? !getDescription().equals(addOn.getDescription()) : addOn.getDescription() != null) {
            return false;
        }
        if (getPromotionType() != null ? !getPromotionType().equals(addOn.getPromotionType()) : addOn.getPromotionType() != null) {
            return false;
        }
        if (getExpirationTime() != null ? !getExpirationTime().equals(addOn.getExpirationTime()) : addOn.getExpirationTime() != null) {
            return false;
        }
        if (getIncludesTv() != null ? !getIncludesTv().equals(addOn.getIncludesTv()) : addOn.getIncludesTv() != null) {
            return false;
        }
        if (getDuration() != null ? !getDuration().equals(addOn.getDuration()) : addOn.getDuration() != null) {
            return false;
        }
        if (getPromotionOrder() != null ? !getPromotionOrder().equals(addOn.getPromotionOrder()) : addOn.getPromotionOrder() != null) {
            return false;
        }
        if (getBillingCode() != null ? !getBillingCode().equals(addOn.getBillingCode()) : addOn.getBillingCode() != null) {
            return false;
        }
        if (getBillingName() != null ? !getBillingName().equals(addOn.getBillingName()) : addOn.getBillingName() != null) {
            return false;
        }
        if (getBillingType() != null ? !getBillingType().equals(addOn.getBillingType()) : addOn.getBillingType() != null) {
            return false;
        }
        if (getMappingType() != null ? !getMappingType().equals(addOn.getMappingType()) : addOn.getMappingType() != null) {
            return false;
        }
        if (getListPrice() != null ? !getListPrice().equals(addOn.getListPrice()) : addOn.getListPrice() != null) {
            return false;
        }
        if (getSapPrice() != null ? !getSapPrice().equals(addOn.getSapPrice()) : addOn.getSapPrice() != null) {
            return false;
        }
        if (getPriceDate() != null ? !getPriceDate().equals(addOn.getPriceDate()) : addOn.getPriceDate() != null) {
            return false;
        }
        if (getBpEnabled() != null ? !getBpEnabled().equals(addOn.getBpEnabled()) : addOn.getBpEnabled() != null) {
            return false;
        }
        if (getBpEnabledTime() != null ? !getBpEnabledTime().equals(addOn.getBpEnabledTime()) : addOn.getBpEnabledTime() != null) {
            return false;
        }
        if (getServiceType() != null ? !getServiceType().equals(addOn.getServiceType()) : addOn.getServiceType() != null) {
            return false;
        }
        if (getActivationSelfcare() != null ? !getActivationSelfcare().equals(addOn.getActivationSelfcare()) : addOn.getActivationSelfcare() != null) {
            return false;
        }
        if (getBillingProductDisplayName() != null ? !getBillingProductDisplayName().equals(addOn.getBillingProductDisplayName()) : addOn.getBillingProductDisplayName() != null) {
            return false;
        }
        if (getBillingProductStartDate() != null ? !getBillingProductStartDate().equals(addOn.getBillingProductStartDate()) : addOn.getBillingProductStartDate() != null) {
            return false;
        }

        // The list comparison comes last, and its result is returned directly.
        return getPackageDependencies() != null ? getPackageDependencies().equals(addOn.getPackageDependencies()) : addOn.getPackageDependencies() == null;

    }

    /**
     * Combines the same 22 fields as equals, in the same order, with multiplier 31 and 0 for null.
     * Objects that are equal therefore get the same hash.
     */
    @Override
    public int hashCode() {
        int result;
        result = (getIcon() != null ? getIcon().hashCode() : 0);
        result = 31 * result + (getImage() != null ? getImage().hashCode() : 0);
        result = 31 * result + (getDescription() != null ? getDescription().hashCode() : 0);
        result = 31 * result + (getPromotionType() != null ? getPromotionType().hashCode() : 0);
        result = 31 * result + (getExpirationTime() != null ? getExpirationTime().hashCode() : 0);
        result = 31 * result + (getIncludesTv() != null ? getIncludesTv().hashCode() : 0);
        result = 31 * result + (getDuration() != null ? getDuration().hashCode() : 0);
        result = 31 * result + (getPromotionOrder() != null ? getPromotionOrder().hashCode() : 0);
        result = 31 * result + (getBillingCode() != null ? getBillingCode().hashCode() : 0);
        result = 31 * result + (getBillingName() != null ? getBillingName().hashCode() : 0);
        result = 31 * result + (getBillingType() != null ? getBillingType().hashCode() : 0);
        result = 31 * result + (getMappingType() != null ? getMappingType().hashCode() : 0);
        result = 31 * result + (getListPrice() != null ? getListPrice().hashCode() : 0);
        result = 31 * result + (getSapPrice() != null ? getSapPrice().hashCode() : 0);
        result = 31 * result + (getPriceDate() != null ? getPriceDate().hashCode() : 0);
        result = 31 * result + (getBpEnabled() != null ? getBpEnabled().hashCode() : 0);
        result = 31 * result + (getBpEnabledTime() != null ? getBpEnabledTime().hashCode() : 0);
        result = 31 * result + (getServiceType() != null ? getServiceType().hashCode() : 0);
        result = 31 * result + (getActivationSelfcare() != null ? getActivationSelfcare().hashCode() : 0);
        result = 31 * result + (getBillingProductDisplayName() != null ? getBillingProductDisplayName().hashCode() : 0);
        result = 31 * result + (getBillingProductStartDate() != null ? getBillingProductStartDate().hashCode() : 0);
        result = 31 * result + (getPackageDependencies() != null ? getPackageDependencies().hashCode() : 0);
        return result;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPromotionType(String promotionType) {
        this.promotionType = promotionType;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setIncludesTv(String includesTv) {
        this.includesTv = includesTv;
    }

    /**
     * Setting "" makes isRecurring true; any other value makes the price one-time.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPromotionOrder(String promotionOrder) {
        this.promotionOrder = promotionOrder;
    }

    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    public void setBillingName(String billingName) {
        this.billingName = billingName;
    }

    public void setBillingType(String billingType) {
        this.billingType = billingType;
    }

    public void setMappingType(String mappingType) {
        this.mappingType = mappingType;
    }

    /**
     * getPriceString parses any value other than "0" as a double.
     */
    public void setListPrice(String listPrice) {
        this.listPrice = listPrice;
    }

    public void setSapPrice(String sapPrice) {
        this.sapPrice = sapPrice;
    }

    public void setPriceDate(String priceDate) {
        this.priceDate = priceDate;
    }

    public void setBpEnabled(String bpEnabled) {
        this.bpEnabled = bpEnabled;
    }

    /**
     * Does not reset the cached isDeactivatable field; the next isDeactivatable() call recomputes
     * it.
     */
    public void setBpEnabledTime(String bpEnabledTime) {
        this.bpEnabledTime = bpEnabledTime;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setActivationSelfcare(String activationSelfcare) {
        this.activationSelfcare = activationSelfcare;
    }

    public void setBillingProductDisplayName(String billingProductDisplayName) {
        this.billingProductDisplayName = billingProductDisplayName;
    }

    public void setBillingProductStartDate(String billingProductStartDate) {
        this.billingProductStartDate = billingProductStartDate;
    }

    public void setPackageDependencies(List<PackageDependency> packageDependencies) {
        this.packageDependencies = packageDependencies;
    }

    /**
     * Overwrites the cached flag only; a later isDeactivatable() call recomputes it and replaces
     * this value.
     */
    public void setDeactivatable(boolean deactivatable) {
        isDeactivatable = deactivatable;
    }
}
