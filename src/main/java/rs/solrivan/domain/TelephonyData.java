/*
 * Turns one TelephonyAdditionalService record, whose settings arrive as strings, into typed
 * telephony settings that travel between Android components as a Parcelable. buildObject parses
 * the string flags into booleans, splits the follow-me numbers and derives the forwarding order
 * from them. It then rebuilds the speed-dial list and returns the same instance, so a call can
 * chain straight after new TelephonyData(). The Parcel constructor and writeToParcel share one
 * fixed field order, and the getters and setters give direct access to every parsed value.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TelephonyData implements Parcelable {

    /**
     * Reads the fields in the exact order writeToParcel writes them: eight flags, the speed-dial
     * list, forwardOrder, forwardOnlyWhenBusy, then the numbers. Booleans travel as bytes, and any
     * nonzero byte reads back as true.
     */
    public TelephonyData(Parcel in) {
        hideCallerId = in.readByte() != 0;
        hideOwnId = in.readByte() != 0;
        enableCallWaiting = in.readByte() != 0;
        restrictMobileCalls = in.readByte() != 0;
        restrictInternationalCalls = in.readByte() != 0;
        restrictPremiumServices = in.readByte() != 0;
        enableVoiceMail = in.readByte() != 0;
        forwardToMultipleNumbers = in.readByte() != 0;
        speedDialItems = in.createTypedArrayList(SpeedDialItem.CREATOR);
        forwardOrder = in.readString();
        forwardOnlyWhenBusy = in.readByte() != 0;
        forwardNumbers = in.createStringArrayList();
    }

    public static final Creator<TelephonyData> CREATOR = new Creator<TelephonyData>() {
        @Override
        public TelephonyData createFromParcel(Parcel in) {
            return new TelephonyData(in);
        }

        @Override
        public TelephonyData[] newArray(int size) {
            return new TelephonyData[size];
        }
    };

    public boolean hideCallerId;
    public boolean hideOwnId;
    public boolean enableCallWaiting;
    public boolean restrictMobileCalls;
    public boolean restrictInternationalCalls;
    public boolean restrictPremiumServices;
    public boolean enableVoiceMail;
    public boolean forwardToMultipleNumbers;
    /**
     * After buildObject this holds nine entries: index 0 is an empty placeholder and index n-1
     * holds speed dial n, so speed dial 5 sits at index 4.
     */
    public List<SpeedDialItem> speedDialItems;
    /**
     * Holds "1" or "2" once buildObject has found forward numbers, and stays null until then
     * unless the setter or a parcel fills it.
     */
    public String forwardOrder;
    /**
     * buildObject never sets this flag, so it keeps its default false or whatever the parcel or
     * setter gave it.
     */
    public boolean forwardOnlyWhenBusy;
    public ArrayList<String> forwardNumbers;

    /**
     * Leaves every flag false and both lists and forwardOrder null until buildObject or the
     * setters fill them.
     */
    public TelephonyData() {

    }

    /**
     * Replaces any earlier list on each call. The first entry has a null number and label, so
     * speed dials 2 to 9 land at indexes 1 to 8.
     */
    private void setSpeedDial(TelephonyAdditionalService response) {
        speedDialItems = new ArrayList<>();
        speedDialItems.add(new SpeedDialItem(null, null));
        speedDialItems.add(new SpeedDialItem(response.getSpeedDial2(), response.getSpeedDial2Label()));
        speedDialItems.add(new SpeedDialItem(response.getSpeedDial3(), response.getSpeedDial3Label()));
        speedDialItems.add(new SpeedDialItem(response.getSpeedDial4(), response.getSpeedDial4Label()));
        speedDialItems.add(new SpeedDialItem(response.getSpeedDial5(), response.getSpeedDial5Label()));
        speedDialItems.add(new SpeedDialItem(response.getSpeedDial6(), response.getSpeedDial6Label()));
        speedDialItems.add(new SpeedDialItem(response.getSpeedDial7(), response.getSpeedDial7Label()));
        speedDialItems.add(new SpeedDialItem(response.getSpeedDial8(), response.getSpeedDial8Label()));
        speedDialItems.add(new SpeedDialItem(response.getSpeedDial9(), response.getSpeedDial9Label()));
    }

    /**
     * Changes this object and returns it. A flag is touched only when its source string is
     * non-null, so a null keeps the current value, which is false on a new object. Otherwise only
     * a case-insensitive "true" gives true: "TRUE" yields true, while "yes" or "1" yield false.
     * The response argument must not be null.
     */
    public TelephonyData buildObject(TelephonyAdditionalService response) {

        if (response.getHideCallerId() != null) {
            hideCallerId = response.getHideCallerId().equalsIgnoreCase("true");
        }

        if (response.getHideOwnId() != null) {
            hideOwnId = response.getHideOwnId().equalsIgnoreCase("true");
        }

        if (response.getEnableCallWaiting() != null) {
            enableCallWaiting = response.getEnableCallWaiting().equalsIgnoreCase("true");
        }

        if (response.getRestrictMobileCalls() != null) {
            restrictMobileCalls = response.getRestrictMobileCalls().equalsIgnoreCase("true");
        }

        if (response.getRestrictInternationalCalls() != null) {
            restrictInternationalCalls = response.getRestrictInternationalCalls().equalsIgnoreCase("true");
        }

        if (response.getRestrictPremiumServices() != null) {
            restrictPremiumServices = response.getRestrictPremiumServices().equalsIgnoreCase("true");
        }

        if (response.getEnableVoiceMail() != null) {
            enableVoiceMail = response.getEnableVoiceMail().equalsIgnoreCase("true");
        }

        if (response.getForwardToMultipleNumbers() != null) {
            forwardToMultipleNumbers = response.getForwardToMultipleNumbers().equalsIgnoreCase("true");
        }

        // Splits on commas without trimming. "a, b" gives "a" and " b". An empty string is taken
        // as no numbers.
        if (response.getFollowMeNumbers() != null && !response.getFollowMeNumbers().isEmpty()) {
            // String.split drops trailing empty pieces but keeps leading and inner ones, so
            // "a,,b," gives "a", "", "b". When the source is null or empty, any list set earlier
            // is kept as it is.
            forwardNumbers = new ArrayList<>(Arrays.asList(response.getFollowMeNumbers().split(",")));
        }

        // Any forward number forces forwardToMultipleNumbers to true, whatever the source flag
        // said. forwardOrder becomes "2" for a "simultaneous" sequence and "1" otherwise, also
        // when no sequence is given.
        if (forwardNumbers != null && !forwardNumbers.isEmpty()) {
            forwardOrder = ("simultaneous".equalsIgnoreCase(response.getCallFollowMeSequence())) ? "2" : "1";
            forwardToMultipleNumbers = true;
        }

        // Runs whether or not any speed-dial values are present, so a missing value still produces
        // an entry with a null number and label.
        setSpeedDial(response);

        return this;
    }

    public ArrayList<String> getForwardNumbers() {
        return forwardNumbers;
    }

    public String getForwardOrder() {
        return forwardOrder;
    }

    public List<SpeedDialItem> getSpeedDialItems() {
        return speedDialItems;
    }

    public boolean isEnableCallWaiting() {
        return enableCallWaiting;
    }

    public boolean isEnableVoiceMail() {
        return enableVoiceMail;
    }

    public boolean isForwardOnlyWhenBusy() {
        return forwardOnlyWhenBusy;
    }

    public boolean isForwardToMultipleNumbers() {
        return forwardToMultipleNumbers;
    }

    public boolean isHideCallerId() {
        return hideCallerId;
    }

    public boolean isHideOwnId() {
        return hideOwnId;
    }

    public boolean isRestrictInternationalCalls() {
        return restrictInternationalCalls;
    }

    public boolean isRestrictMobileCalls() {
        return restrictMobileCalls;
    }

    public boolean isRestrictPremiumServices() {
        return restrictPremiumServices;
    }

    public void setEnableCallWaiting(boolean enableCallWaiting) {
        this.enableCallWaiting = enableCallWaiting;
    }

    public void setEnableVoiceMail(boolean enableVoiceMail) {
        this.enableVoiceMail = enableVoiceMail;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getForwardNumbers.
     */
    public void setForwardNumbers(ArrayList<String> forwardNumbers) {
        this.forwardNumbers = forwardNumbers;
    }

    public void setForwardOnlyWhenBusy(boolean forwardOnlyWhenBusy) {
        this.forwardOnlyWhenBusy = forwardOnlyWhenBusy;
    }

    public void setForwardOrder(String forwardOrder) {
        this.forwardOrder = forwardOrder;
    }

    public void setForwardToMultipleNumbers(boolean forwardToMultipleNumbers) {
        this.forwardToMultipleNumbers = forwardToMultipleNumbers;
    }

    public void setHideCallerId(boolean hideCallerId) {
        this.hideCallerId = hideCallerId;
    }

    public void setHideOwnId(boolean hideOwnId) {
        this.hideOwnId = hideOwnId;
    }

    public void setRestrictInternationalCalls(boolean restrictInternationalCalls) {
        this.restrictInternationalCalls = restrictInternationalCalls;
    }

    public void setRestrictMobileCalls(boolean restrictMobileCalls) {
        this.restrictMobileCalls = restrictMobileCalls;
    }

    public void setRestrictPremiumServices(boolean restrictPremiumServices) {
        this.restrictPremiumServices = restrictPremiumServices;
    }

    public void setSpeedDialItems(List<SpeedDialItem> speedDialItems) {
        this.speedDialItems = speedDialItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must mirror the Parcel constructor. A null speedDialItems or forwardNumbers
     * is written with a length of -1 and reads back as null, not as an empty list.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (hideCallerId ? 1 : 0));
        parcel.writeByte((byte) (hideOwnId ? 1 : 0));
        parcel.writeByte((byte) (enableCallWaiting ? 1 : 0));
        parcel.writeByte((byte) (restrictMobileCalls ? 1 : 0));
        parcel.writeByte((byte) (restrictInternationalCalls ? 1 : 0));
        parcel.writeByte((byte) (restrictPremiumServices ? 1 : 0));
        parcel.writeByte((byte) (enableVoiceMail ? 1 : 0));
        parcel.writeByte((byte) (forwardToMultipleNumbers ? 1 : 0));
        parcel.writeTypedList(speedDialItems);
        parcel.writeString(forwardOrder);
        parcel.writeByte((byte) (forwardOnlyWhenBusy ? 1 : 0));
        parcel.writeStringList(forwardNumbers);
    }
}
