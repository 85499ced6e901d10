/*
 * Holds a line's additional telephony settings as 32 string fields that Gson fills from and writes
 * to JSON under their annotated keys, and that Android can carry between components as a
 * Parcelable. The Parcel constructor and writeToParcel move the same fields in the same fixed
 * order, and CREATOR links the two for the framework. No value is parsed or checked here: flags,
 * numbers, speed dial slots 2 to 9 with their labels, and limits all stay as the strings that
 * arrived.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only silences warnings about members with no reference; it has no effect on Gson or on
 * parceling.
 */
@SuppressWarnings("unused")
public class TelephonyAdditionalService implements Parcelable {
    /**
     * Settings such as this one are kept as text, not booleans, so whatever on/off encoding the
     * JSON carries reaches callers unchanged; this field is also the first string in the Parcel
     * order.
     */
    @Expose
    @SerializedName("hideCallerId")
    public String hideCallerId;

    @Expose
    @SerializedName("hideOwnId")
    public String hideOwnId;

    @Expose
    @SerializedName("enableCallWaiting")
    public String enableCallWaiting;

    @Expose
    @SerializedName("restrictMobileCalls")
    public String restrictMobileCalls;

    @Expose
    @SerializedName("restrictInternationalCalls")
    public String restrictInternationalCalls;

    @Expose
    @SerializedName("restrictPremiumServices")
    public String restrictPremiumServices;

    @Expose
    @SerializedName("enableVoiceMail")
    public String enableVoiceMail;

    @Expose
    @SerializedName("forwardToMultipleNumbers")
    public String forwardToMultipleNumbers;

    /**
     * This field and numberToForwadTo are separate numbers, each a single string stored without
     * any format check.
     */
    @Expose
    @SerializedName("numberToForwardWhenBusyOrNoAnswer")
    public String numberToForwardWhenBusyOrNoAnswer;

    /**
     * The wire key is spelled exactly numberToForwadTo; renaming the Java field leaves the key as
     * is, while editing the annotation changes which JSON key is read and sent.
     */
    @Expose
    @SerializedName("numberToForwadTo")
    public String numberToForwadTo;

    /**
     * Speed dial slots are flat fields, speedDial2 to speedDial9 for numbers and speedDial2Label
     * to speedDial9Label for labels, with no slot 1; a caller wanting slot n must pick the
     * matching getter, e.g. n = 5 uses getSpeedDial5 and getSpeedDial5Label.
     */
    @Expose
    @SerializedName("speedDial2")
    public String speedDial2;

    @Expose
    @SerializedName("speedDial3")
    public String speedDial3;

    @Expose
    @SerializedName("speedDial4")
    public String speedDial4;

    @Expose
    @SerializedName("speedDial5")
    public String speedDial5;

    @Expose
    @SerializedName("speedDial6")
    public String speedDial6;

    @Expose
    @SerializedName("speedDial7")
    public String speedDial7;

    @Expose
    @SerializedName("speedDial8")
    public String speedDial8;

    @Expose
    @SerializedName("speedDial9")
    public String speedDial9;

    /**
     * One string, not a list; nothing here splits it into separate numbers.
     */
    @Expose
    @SerializedName("followMeNumbers")
    public String followMeNumbers;

    @Expose
    @SerializedName("speedDial2Label")
    public String speedDial2Label;

    @Expose
    @SerializedName("speedDial3Label")
    public String speedDial3Label;

    @Expose
    @SerializedName("speedDial4Label")
    public String speedDial4Label;

    @Expose
    @SerializedName("speedDial5Label")
    public String speedDial5Label;

    @Expose
    @SerializedName("speedDial6Label")
    public String speedDial6Label;

    @Expose
    @SerializedName("speedDial7Label")
    public String speedDial7Label;

    @Expose
    @SerializedName("speedDial8Label")
    public String speedDial8Label;

    @Expose
    @SerializedName("speedDial9Label")
    public String speedDial9Label;

    /**
     * callFollowMeSequence is stored apart from followMeNumbers and is parceled near the end, at
     * position 28.
     */
    @Expose
    @SerializedName("callFollowMeSequence")
    public String callFollowMeSequence;

    /**
     * Position 29 in the Parcel; the last three fields follow at positions 30 to 32.
     */
    @Expose
    @SerializedName("portingMessage")
    public String portingMessage;

    @Expose
    @SerializedName("outgoingCallsBlocked")
    public String outgoingCallsBlocked;

    /**
     * The limit switch and the limit value are separate strings; maxSimultaneousCalls stays text
     * such as "3", so a caller needing a count must parse it and handle a null or non-numeric
     * value.
     */
    @Expose
    @SerializedName("limitSimultaneousCalls")
    public String limitSimultaneousCalls;

    @Expose
    @SerializedName("maxSimultaneousCalls")
    public String maxSimultaneousCalls;

    /**
     * Reads the 32 strings strictly in the order writeToParcel writes them, since a Parcel holds
     * only the sequence of values; every field is a String, so a mismatch raises no error. For
     * example, if speedDial2 and speedDial3 were swapped in only one of the two methods, the slot
     * 2 and slot 3 numbers would trade places after each round trip.
     */
    public TelephonyAdditionalService(Parcel in) {
        hideCallerId = in.readString();
        hideOwnId = in.readString();
        enableCallWaiting = in.readString();
        restrictMobileCalls = in.readString();
        restrictInternationalCalls = in.readString();
        restrictPremiumServices = in.readString();
        enableVoiceMail = in.readString();
        forwardToMultipleNumbers = in.readString();
        numberToForwardWhenBusyOrNoAnswer = in.readString();
        numberToForwadTo = in.readString();
        // Positions 11 to 18 hold the speed dial numbers for slots 2 to 9.
        speedDial2 = in.readString();
        speedDial3 = in.readString();
        speedDial4 = in.readString();
        speedDial5 = in.readString();
        speedDial6 = in.readString();
        speedDial7 = in.readString();
        speedDial8 = in.readString();
        speedDial9 = in.readString();
        // followMeNumbers sits at position 19, between the numbers and the labels, not next to
        // callFollowMeSequence; both methods must keep that spot.
        followMeNumbers = in.readString();
        // Positions 20 to 27 hold the labels in the same slot order as the numbers.
        speedDial2Label = in.readString();
        speedDial3Label = in.readString();
        speedDial4Label = in.readString();
        speedDial5Label = in.readString();
        speedDial6Label = in.readString();
        speedDial7Label = in.readString();
        speedDial8Label = in.readString();
        speedDial9Label = in.readString();
        callFollowMeSequence = in.readString();
        portingMessage = in.readString();
        outgoingCallsBlocked = in.readString();
        limitSimultaneousCalls = in.readString();
        // Position 32, the last value; a field added to the class must be read here and written in
        // writeToParcel at the same position, or it is lost when the object is parceled.
        maxSimultaneousCalls = in.readString();
    }

    /**
     * Android rebuilds parceled instances through this public static final field named CREATOR;
     * createFromParcel hands the Parcel to the reading constructor.
     */
    public static final Creator<TelephonyAdditionalService> CREATOR = new Creator<TelephonyAdditionalService>() {
        @Override
        public TelephonyAdditionalService createFromParcel(Parcel in) {
            return new TelephonyAdditionalService(in);
        }

        @Override
        public TelephonyAdditionalService[] newArray(int size) {
            // Returns an array of the requested length whose elements start as null.
            return new TelephonyAdditionalService[size];
        }
    };

    /**
     * Getters return the stored reference as is, including null for a setting never assigned; no
     * default or conversion is applied.
     */
    public String getCallFollowMeSequence() {
        return callFollowMeSequence;
    }

    public String getEnableCallWaiting() {
        return enableCallWaiting;
    }

    public String getEnableVoiceMail() {
        return enableVoiceMail;
    }

    public String getFollowMeNumbers() {
        return followMeNumbers;
    }

    public String getForwardToMultipleNumbers() {
        return forwardToMultipleNumbers;
    }

    public String getHideCallerId() {
        return hideCallerId;
    }

    public String getHideOwnId() {
        return hideOwnId;
    }

    public String getLimitSimultaneousCalls() {
        return limitSimultaneousCalls;
    }

    public String getMaxSimultaneousCalls() {
        return maxSimultaneousCalls;
    }

    public String getNumberToForwadTo() {
        return numberToForwadTo;
    }

    public String getNumberToForwardWhenBusyOrNoAnswer() {
        return numberToForwardWhenBusyOrNoAnswer;
    }

    public String getOutgoingCallsBlocked() {
        return outgoingCallsBlocked;
    }

    public String getPortingMessage() {
        return portingMessage;
    }

    public String getRestrictInternationalCalls() {
        return restrictInternationalCalls;
    }

    public String getRestrictMobileCalls() {
        return restrictMobileCalls;
    }

    public String getRestrictPremiumServices() {
        return restrictPremiumServices;
    }

    /**
     * Speed dial getters come in number and label pairs per slot; a number and its label are
     * separate fields, so one can be set while the other stays null.
     */
    public String getSpeedDial2() {
        return speedDial2;
    }

    public String getSpeedDial2Label() {
        return speedDial2Label;
    }

    public String getSpeedDial3() {
        return speedDial3;
    }

    public String getSpeedDial3Label() {
        return speedDial3Label;
    }

    public String getSpeedDial4() {
        return speedDial4;
    }

    public String getSpeedDial4Label() {
        return speedDial4Label;
    }

    public String getSpeedDial5() {
        return speedDial5;
    }

    public String getSpeedDial5Label() {
        return speedDial5Label;
    }

    public String getSpeedDial6() {
        return speedDial6;
    }

    public String getSpeedDial6Label() {
        return speedDial6Label;
    }

    public String getSpeedDial7() {
        return speedDial7;
    }

    public String getSpeedDial7Label() {
        return speedDial7Label;
    }

    public String getSpeedDial8() {
        return speedDial8;
    }

    public String getSpeedDial8Label() {
        return speedDial8Label;
    }

    public String getSpeedDial9() {
        return speedDial9;
    }

    public String getSpeedDial9Label() {
        return speedDial9Label;
    }

    /**
     * Setters assign the argument directly, null included; Parcel.writeString accepts null, so a
     * null set here comes back as null after parceling.
     */
    public void setCallFollowMeSequence(String callFollowMeSequence) {
        this.callFollowMeSequence = callFollowMeSequence;
    }

    public void setEnableCallWaiting(String enableCallWaiting) {
        this.enableCallWaiting = enableCallWaiting;
    }

    public void setEnableVoiceMail(String enableVoiceMail) {
        this.enableVoiceMail = enableVoiceMail;
    }

    public void setFollowMeNumbers(String followMeNumbers) {
        this.followMeNumbers = followMeNumbers;
    }

    public void setForwardToMultipleNumbers(String forwardToMultipleNumbers) {
        this.forwardToMultipleNumbers = forwardToMultipleNumbers;
    }

    public void setHideCallerId(String hideCallerId) {
        this.hideCallerId = hideCallerId;
    }

    public void setHideOwnId(String hideOwnId) {
        this.hideOwnId = hideOwnId;
    }

    public void setLimitSimultaneousCalls(String limitSimultaneousCalls) {
        this.limitSimultaneousCalls = limitSimultaneousCalls;
    }

    public void setMaxSimultaneousCalls(String maxSimultaneousCalls) {
        this.maxSimultaneousCalls = maxSimultaneousCalls;
    }

    public void setNumberToForwadTo(String numberToForwadTo) {
        this.numberToForwadTo = numberToForwadTo;
    }

    public void setNumberToForwardWhenBusyOrNoAnswer(String numberToForwardWhenBusyOrNoAnswer) {
        this.numberToForwardWhenBusyOrNoAnswer = numberToForwardWhenBusyOrNoAnswer;
    }

    public void setOutgoingCallsBlocked(String outgoingCallsBlocked) {
        this.outgoingCallsBlocked = outgoingCallsBlocked;
    }

    public void setPortingMessage(String portingMessage) {
        this.portingMessage = portingMessage;
    }

    public void setRestrictInternationalCalls(String restrictInternationalCalls) {
        this.restrictInternationalCalls = restrictInternationalCalls;
    }

    public void setRestrictMobileCalls(String restrictMobileCalls) {
        this.restrictMobileCalls = restrictMobileCalls;
    }

    public void setRestrictPremiumServices(String restrictPremiumServices) {
        this.restrictPremiumServices = restrictPremiumServices;
    }

    /**
     * Setting a slot's number does not touch its label; update speedDialNLabel separately when
     * both should change.
     */
    public void setSpeedDial2(String speedDial2) {
        this.speedDial2 = speedDial2;
    }

    public void setSpeedDial2Label(String speedDial2Label) {
        this.speedDial2Label = speedDial2Label;
    }

    public void setSpeedDial3(String speedDial3) {
        this.speedDial3 = speedDial3;
    }

    public void setSpeedDial3Label(String speedDial3Label) {
        this.speedDial3Label = speedDial3Label;
    }

    public void setSpeedDial4(String speedDial4) {
        this.speedDial4 = speedDial4;
    }

    public void setSpeedDial4Label(String speedDial4Label) {
        this.speedDial4Label = speedDial4Label;
    }

    public void setSpeedDial5(String speedDial5) {
        this.speedDial5 = speedDial5;
    }

    public void setSpeedDial5Label(String speedDial5Label) {
        this.speedDial5Label = speedDial5Label;
    }

    public void setSpeedDial6(String speedDial6) {
        this.speedDial6 = speedDial6;
    }

    public void setSpeedDial6Label(String speedDial6Label) {
        this.speedDial6Label = speedDial6Label;
    }

    public void setSpeedDial7(String speedDial7) {
        this.speedDial7 = speedDial7;
    }

    public void setSpeedDial7Label(String speedDial7Label) {
        this.speedDial7Label = speedDial7Label;
    }

    public void setSpeedDial8(String speedDial8) {
        this.speedDial8 = speedDial8;
    }

    public void setSpeedDial8Label(String speedDial8Label) {
        this.speedDial8Label = speedDial8Label;
    }

    public void setSpeedDial9(String speedDial9) {
        this.speedDial9 = speedDial9;
    }

    public void setSpeedDial9Label(String speedDial9Label) {
        this.speedDial9Label = speedDial9Label;
    }

    /**
     * Lists the fields in the same order as the Parcel, each value in single quotes; a null field
     * prints as 'null', so it cannot be told apart from the text null.
     */
    @Override
    public String toString() {
        // For instance, with only hideCallerId set to "1", the output begins
        // TelephonyAdditionalService{hideCallerId='1', hideOwnId='null' and continues with 'null'
        // for every other field.
        return "TelephonyAdditionalService{" +
                "hideCallerId='" + hideCallerId + '\'' +
                ", hideOwnId='" + hideOwnId + '\'' +
                ", enableCallWaiting='" + enableCallWaiting + '\'' +
                ", restrictMobileCalls='" + restrictMobileCalls + '\'' +
                ", restrictInternationalCalls='" + restrictInternationalCalls + '\'' +
                ", restrictPremiumServices='" + restrictPremiumServices + '\'' +
                ", enableVoiceMail='" + enableVoiceMail + '\'' +
                ", forwardToMultipleNumbers='" + forwardToMultipleNumbers + '\'' +
                ", numberToForwardWhenBusyOrNoAnswer='" + numberToForwardWhenBusyOrNoAnswer + '\'' +
                ", numberToForwadTo='" + numberToForwadTo + '\'' +
                ", speedDial2='" + speedDial2 + '\'' +
                ", speedDial3='" + speedDial3 + '\'' +
                ", speedDial4='" + speedDial4 + '\'' +
                ", speedDial5='" + speedDial5 + '\'' +
                ", speedDial6='" + speedDial6 + '\'' +
                ", speedDial7='" + speedDial7 + '\'' +
                ", speedDial8='" + speedDial8 + '\'' +
                ", speedDial9='" + speedDial9 + '\'' +
                ", followMeNumbers='" + followMeNumbers + '\'' +
                ", speedDial2Label='" + speedDial2Label + '\'' +
                ", speedDial3Label='" + speedDial3Label + '\'' +
                ", speedDial4Label='" + speedDial4Label + '\'' +
                ", speedDial5Label='" + speedDial5Label + '\'' +
                ", speedDial6Label='" + speedDial6Label + '\'' +
                ", speedDial7Label='" + speedDial7Label + '\'' +
                ", speedDial8Label='" + speedDial8Label + '\'' +
                ", speedDial9Label='" + speedDial9Label + '\'' +
                ", callFollowMeSequence='" + callFollowMeSequence + '\'' +
                ", portingMessage='" + portingMessage + '\'' +
                ", outgoingCallsBlocked='" + outgoingCallsBlocked + '\'' +
                ", limitSimultaneousCalls='" + limitSimultaneousCalls + '\'' +
                ", maxSimultaneousCalls='" + maxSimultaneousCalls + '\'' +
                '}';
    }

    /**
     * Zero means the flattened content holds no file descriptors, which holds since only strings
     * are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 32 fields as strings in declaration order and ignores flags; this sequence is the
     * format the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Position 1; the constructor's first readString must assign hideCallerId.
        dest.writeString(hideCallerId);
        dest.writeString(hideOwnId);
        dest.writeString(enableCallWaiting);
        dest.writeString(restrictMobileCalls);
        dest.writeString(restrictInternationalCalls);
        dest.writeString(restrictPremiumServices);
        dest.writeString(enableVoiceMail);
        dest.writeString(forwardToMultipleNumbers);
        dest.writeString(numberToForwardWhenBusyOrNoAnswer);
        dest.writeString(numberToForwadTo);
        dest.writeString(speedDial2);
        dest.writeString(speedDial3);
        dest.writeString(speedDial4);
        dest.writeString(speedDial5);
        dest.writeString(speedDial6);
        dest.writeString(speedDial7);
        dest.writeString(speedDial8);
        dest.writeString(speedDial9);
        dest.writeString(followMeNumbers);
        dest.writeString(speedDial2Label);
        dest.writeString(speedDial3Label);
        dest.writeString(speedDial4Label);
        dest.writeString(speedDial5Label);
        dest.writeString(speedDial6Label);
        dest.writeString(speedDial7Label);
        dest.writeString(speedDial8Label);
        dest.writeString(speedDial9Label);
        dest.writeString(callFollowMeSequence);
        dest.writeString(portingMessage);
        dest.writeString(outgoingCallsBlocked);
        dest.writeString(limitSimultaneousCalls);
        // Position 32, matching the constructor's last readString.
        dest.writeString(maxSimultaneousCalls);
    }
}
