/*
 * Holds separate TV and radio channel lists. It can count channels, including high-definition TV
 * channels, and is Parcelable. The two lists are written and read back in the same order, TV first
 * and then radio.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChannelList implements Parcelable {
    public static final Creator<ChannelList> CREATOR = new Creator<ChannelList>() {
        @Override
        public ChannelList createFromParcel(Parcel in) {
            return new ChannelList(in);
        }

        @Override
        public ChannelList[] newArray(int size) {
            return new ChannelList[size];
        }
    };

    public ArrayList<Channel> tv;
    public ArrayList<Channel> radio;

    public ChannelList(Parcel in) {
        // Reads TV before radio, mirroring writeToParcel.
        tv = in.createTypedArrayList(Channel.CREATOR);
        radio = in.createTypedArrayList(Channel.CREATOR);
    }

    public ChannelList(ArrayList<Channel> tv, ArrayList<Channel> radio) {
        this.tv = tv;
        this.radio = radio;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Walks only the TV list, so radio channels never count. For example, three TV channels with
     * two marked high definition give 2. Unlike the count methods it has no null check, so tv must
     * be non-null.
     */
    public int getHDCount() {
        int result = 0;
        for (Channel c : tv) {
            if (c.isHighDefinition()) {
                result++;
            }
        }
        return result;
    }

    public ArrayList<Channel> getRadio() {
        return radio;
    }

    /**
     * Returns 0 for a null list instead of failing; getTvCount does the same.
     */
    public int getRadioCount() {
        if (radio != null) {
            return radio.size();
        } else {
            return 0;
        }
    }

    public ArrayList<Channel> getTv() {
        return tv;
    }

    public int getTvCount() {
        if (tv != null) {
            return tv.size();
        } else {
            return 0;
        }
    }

    public void setRadio(ArrayList<Channel> radio) {
        this.radio = radio;
    }

    public void setTv(ArrayList<Channel> tv) {
        this.tv = tv;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as absent and comes back from createTypedArrayList as null.
        dest.writeTypedList(tv);
        dest.writeTypedList(radio);
    }
}
