/*
 * Holds one subscribed service: a Gson-mapped service type and add-on list, plus several further
 * add-on lists and a travel add-on that are filled in through setters, and it travels between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * eight fields in the same order and with matching types, since a Parcel stores no field names.
 * getUnifiAddons filters the raw add-on list by billing type, and the isUnifiTravel checks
 * classify unifiTravelAddon by its billing code. Equality and hashing consider only serviceType
 * and addOns.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import rs.solrivan.domain.enums.EBillingProductType;
import rs.solrivan.domain.enums.EUnifiTravel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Service implements Parcelable {
        public static final long serialVersionUID = 6661375519774159569L;
        @Expose
        @SerializedName("AddOns")
        public List<AddOn> addOns = null;
        /**
         * These lists have no Gson annotations and start null until a setter or the Parcel
         * constructor fills them.
         */
        public List<AddOn> payedOptions;
        public List<AddOn> nonIncludedAddons;
        public List<AddOn> includedAddons;
        public List<AddOn> additionalPackages;
        @Expose
        @SerializedName("serviceType")
        public String serviceType;

        public boolean hasUnifiTravel;
        public AddOn unifiTravelAddon;
        /**
         * The Android framework looks up this static CREATOR to rebuild instances; newArray only
         * allocates, with every slot null.
         */
        public static final Creator<Service> CREATOR = new Creator<Service>() {
                @Override
                public Service createFromParcel(Parcel source) {
                        return new Service(source);
                }

                @Override
                public Service[] newArray(int size) {
                        return new Service[size];
                }
        };

        /**
         * The read order must match writeToParcel exactly.
         */
        public Service(Parcel in) {
                // createTypedArrayList returns null when writeTypedList wrote a null list, so a
                // null list survives the round trip as null rather than as an empty list.
                addOns = in.createTypedArrayList(AddOn.CREATOR);
                additionalPackages = in.createTypedArrayList(AddOn.CREATOR);
                includedAddons = in.createTypedArrayList(AddOn.CREATOR);
                payedOptions = in.createTypedArrayList(AddOn.CREATOR);
                nonIncludedAddons = in.createTypedArrayList(AddOn.CREATOR);
                serviceType = in.readString();
                // The flag travels as one byte, 1 for true and 0 for false, and any non-zero byte
                // reads back as true.
                hasUnifiTravel = in.readByte() != 0;
                // The AddOn class loader lets the Parcel find AddOn's CREATOR; a null add-on
                // written by writeParcelable reads back as null.
                unifiTravelAddon = in.readParcelable(AddOn.class.getClassLoader());
        }

        @Override
        public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof Service)) return false;

                Service service = (Service) o;

                if (getServiceType() != null ? !getServiceType().equals(service.getServiceType()) : service.getServiceType() != null)
                        return false;
                return getAddOns() != null ? getAddOns().equals(service.getAddOns()) : service.getAddOns() == null;

        }

        public List<AddOn> getAddOns() {
                return addOns;
        }

        public List<AddOn> getAdditionalPackages() {
                return additionalPackages;
        }

        public List<AddOn> getIncludedAddons() {
                return includedAddons;
        }

        public List<AddOn> getNonIncludedAddons() {
                return nonIncludedAddons;
        }

        public List<AddOn> getPayedOptions() {
                return payedOptions;
        }

        public String getServiceType() {
                return serviceType;
        }

        public List<AddOn> getUnifiAddons() {
                // Returns a new list on each call, empty when addOns is null; null entries are
                // skipped, and billing types match the text of EBillingProductType.UNIFI_ADDON
                // ignoring case, so a null billing type never matches.
                List<AddOn> unifiAddons = new ArrayList<>();
                if (addOns != null) {
                        for (AddOn addOn : addOns) {
                                if (addOn != null && EBillingProductType.UNIFI_ADDON.toString().equalsIgnoreCase(addOn.getBillingType())) {
                                        unifiAddons.add(addOn);
                                }
                        }
                }
                return unifiAddons;
        }

        public AddOn getUnifiTravelAddon() {
                return this.unifiTravelAddon;
        }

        @Override
        public int hashCode() {
                // Uses the same fields and order as equals with a 31 multiplier, with 0 for a null
                // field.
                int result = getServiceType() != null ? getServiceType().hashCode() : 0;
                result = 31 * result + (getAddOns() != null ? getAddOns().hashCode() : 0);
                return result;
        }

        public boolean isHasUnifiTravel() {
                return hasUnifiTravel;
        }

        /**
         * Throws NullPointerException when unifiTravelAddon or its billing code is null. This
         * method and the two that follow accept both the base code and its MOB variant.
         */
        public boolean isUnifiTravelAddon() {
                return unifiTravelAddon.getBillingCode().equalsIgnoreCase(EUnifiTravel.ADDON.toString()) || unifiTravelAddon.getBillingCode().equalsIgnoreCase(EUnifiTravel.ADDON_MOB.toString());
        }

        public boolean isUnifiTravelIncluded() {
                return unifiTravelAddon.getBillingCode().equalsIgnoreCase(EUnifiTravel.INCLUDED.toString()) || unifiTravelAddon.getBillingCode().equalsIgnoreCase(EUnifiTravel.INCLUDED_MOB.toString());
        }

        public boolean isUnifiTravelPromo() {
                return unifiTravelAddon.getBillingCode().equalsIgnoreCase(EUnifiTravel.PROMOTION.toString()) || unifiTravelAddon.getBillingCode().equalsIgnoreCase(EUnifiTravel.PROMOTION_MOB.toString());
        }


        public void setAddOns(List<AddOn> addOns) {
                this.addOns = addOns;
        }

        public void setAdditionalPackages(List<AddOn> additionalPackages) {
                this.additionalPackages = additionalPackages;
        }

        public void setHasUnifiTravel(boolean hasUnifiTravel) {
                this.hasUnifiTravel = hasUnifiTravel;
        }

        public void setIncludedAddons(List<AddOn> includedAddons) {
                this.includedAddons = includedAddons;
        }

        public void setNonIncludedAddons(List<AddOn> nonIncludedAddons) {
                this.nonIncludedAddons = nonIncludedAddons;
        }

        public void setPayedOptions(List<AddOn> payedOptions) {
                this.payedOptions = payedOptions;
        }

        public void setServiceType(String serviceType) {
                this.serviceType = serviceType;
        }

        public void setUnifiTravelAddon(AddOn unifiTravelAddon) {
                this.unifiTravelAddon = unifiTravelAddon;
        }

        @Override
        public int describeContents() {
                // Returns 0 because none of the written values are file descriptors.
                return 0;
        }

        @Override
        public String toString() {
                return "Service{" +
                        "serviceType='" + serviceType + '\'' +
                        ", nonincluded=" + nonIncludedAddons + "includedAddons=" + includedAddons +
                        '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                // Any reordering or new write here needs the same change in the Parcel
                // constructor, or every later read picks up the wrong value.
                dest.writeTypedList(addOns);
                dest.writeTypedList(additionalPackages);
                dest.writeTypedList(includedAddons);
                dest.writeTypedList(payedOptions);
                dest.writeTypedList(nonIncludedAddons);
                dest.writeString(serviceType);
                dest.writeByte((byte) (hasUnifiTravel ? 1 : 0));
                dest.writeParcelable(unifiTravelAddon, flags);
        }
}
