package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One TV or radio channel: its frequency (shown as text), HD flag and logo address. Carried to the
 * channel grid as a Parcelable.
 */
public class Channel implements Parcelable {

    /**
     * Parcelable needs this static CREATOR; it rebuilds each Channel through the Parcel
     * constructor.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    @SerializedName("frequency")
    @Expose
    public String frequency;
    @SerializedName("hd")
    @Expose
    public boolean highDefinition;
    @SerializedName("logoUrl")
    @Expose
    public String logoUrl;

    /**
     * Reads in the order writeToParcel writes.
     */
    public Channel(Parcel in) {
        frequency = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        highDefinition = in.readByte() != 0;
        logoUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor, since a Parcel holds no field names; a new
        // field goes in the same place in both.
        dest.writeString(frequency);
        dest.writeByte((byte) (highDefinition ? 1 : 0));
        dest.writeString(logoUrl);
    }

    public String getFrequency() {
        return frequency;
    }

    public boolean isHighDefinition() {
        return highDefinition;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /**
     * All three fields take part, as ChannelsResponse compares its lists through this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Channel)) return false;
        Channel channel = (Channel) o;
        return highDefinition == channel.highDefinition && Objects.equals(frequency, channel.frequency)
                && Objects.equals(logoUrl, channel.logoUrl);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal channels hash alike in sets and maps.
        return Objects.hash(frequency, highDefinition, logoUrl);
    }
}
