/*
 * Holds a customer profile parsed by Gson, with a status pair and two UserInfo records for the
 * sold-to and bill-to subscriber, plus an avatar URL set through its setter. getName and
 * getPartnerNumber both prefer soldTo and fall back to billTo only when soldTo is null, not when
 * its fields are empty. Equality and hashing cover status, statusMessage, soldTo and billTo, while
 * avatarUrl is left out of them and out of toString.
 */
package rs.solrivan.domain;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Profile implements Serializable {

        @Expose
        @SerializedName("status")
        public String status;
        @Expose
        @SerializedName("statusMessage")
        public String statusMessage;
        @Expose
        @SerializedName("SoldToSubscriberInfo")
        public UserInfo soldTo;
        @Expose
        @SerializedName("BillToSubscriberInfo")
        public UserInfo billTo;
        /**
         * Unlike the other fields it carries no Expose or SerializedName annotation.
         */
        public String avatarUrl;

        @Override
        public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof Profile)) return false;

                Profile profile = (Profile) o;

                if (getStatus() != null ? !getStatus().equals(profile.getStatus()) : profile.getStatus() != null)
                        return false;
                if (getStatusMessage() != null ? !getStatusMessage().equals(profile.getStatusMessage()) : profile.getStatusMessage() != null)
                        return false;
                if (getSoldTo() != null ? !getSoldTo().equals(profile.getSoldTo()) : profile.getSoldTo() != null)
                        return false;
                return getBillTo() != null ? getBillTo().equals(profile.getBillTo()) : profile.getBillTo() == null;

        }

        public String getAvatarUrl() {
                return avatarUrl;
        }

        public UserInfo getBillTo() {
                return billTo;
        }

        /**
         * Builds a display name from the chosen record: the first name plus a space, then the last
         * name appended. For first "A" and last "B" the result is "A B"; with only a first name it
         * is "A " with a trailing space; with only a last name it is "B".
         */
        public String getName() {
                String result = "";
                // A non-null soldTo wins even when all its name fields are empty, in which case
                // the result stays "" and billTo is never consulted.
                if(soldTo != null){
                        if(!TextUtils.isEmpty(soldTo.getFirstName())){
                                result = soldTo.getFirstName() + " ";
                        }
                        if(!TextUtils.isEmpty(soldTo.getLastName())){
                                result += soldTo.getLastName();
                        }
                        else{
                                // organization name is used only when there is no personal name at all
                                if(TextUtils.isEmpty(soldTo.getFirstName()) && !TextUtils.isEmpty(soldTo.getOrganizationName())){
                                        result = soldTo.getOrganizationName();
                                }
                        }
                }
                else if(billTo != null){
                        if(!TextUtils.isEmpty(billTo.getFirstName())){
                                result = billTo.getFirstName() + " ";
                        }
                        if(!TextUtils.isEmpty(billTo.getLastName())){
                                result += billTo.getLastName();
                        }
                        else{
                                if(TextUtils.isEmpty(billTo.getFirstName()) && !TextUtils.isEmpty(billTo.getOrganizationName())){
                                        result = billTo.getOrganizationName();
                                }
                        }
                }
                else{
                        // "-" is returned only when both records are null; an existing record with
                        // no usable name yields "" instead.
                        result = "-";
                }

                return result;
        }

        /**
         * Returns the customer id of soldTo when present, else of billTo, else null; a present
         * soldTo whose id is null returns null without trying billTo.
         */
        public String getPartnerNumber() {
                if (soldTo != null){
                        return soldTo.getCustomerId();
                }
                else if (billTo != null){
                        return billTo.getCustomerId();
                }
                else{
                        return null;
                }

        }

        public UserInfo getSoldTo() {
                return soldTo;
        }

        public String getStatus() {
                return status;
        }

        public String getStatusMessage() {
                return statusMessage;
        }

        @Override
        public int hashCode() {
                // Uses the same field order as equals with a 31 multiplier, so equal profiles
                // share a hash; both records contribute through UserInfo's own hashCode.
                int result = getStatus() != null ? getStatus().hashCode() : 0;
                result = 31 * result + (getStatusMessage() != null ? getStatusMessage().hashCode() : 0);
                result = 31 * result + (getSoldTo() != null ? getSoldTo().hashCode() : 0);
                result = 31 * result + (getBillTo() != null ? getBillTo().hashCode() : 0);
                return result;
        }

        public void setAvatarUrl(String avatarUrl) {
                this.avatarUrl = avatarUrl;
        }

        public void setBillTo(UserInfo billTo) {
                this.billTo = billTo;
        }

        public void setSoldTo(UserInfo soldTo) {
                this.soldTo = soldTo;
        }

        public void setStatus(String status) {
                this.status = status;
        }

        public void setStatusMessage(String statusMessage) {
                this.statusMessage = statusMessage;
        }

        @Override
        public String toString() {
                return "Profile{" +
                        "status='" + status + '\'' +
                        ", statusMessage='" + statusMessage + '\'' +
                        ", soldTo=" + soldTo +
                        ", billTo=" + billTo +
                        '}';
        }
}
