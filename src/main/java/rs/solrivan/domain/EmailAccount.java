/*
 * Holds one mailbox, read from JSON by the serialized field names and passed between screens as a
 * Parcelable. The constructor and writeToParcel must keep the same field order. The mailbox size
 * and the used space are floats in MB.
 */
package rs.solrivan.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One mailbox of the customer: its owner's name, user name (the address), size and used space in
 * MB. Carried to the quota dialog as a Parcelable.
 */
public class EmailAccount implements Parcelable {

    /**
     * Android uses this to rebuild accounts from a parcel, such as a list taken from an intent
     * extra, and newArray supplies typed arrays.
     */
    public static final Creator<EmailAccount> CREATOR = new Creator<EmailAccount>() {
        @Override
        public EmailAccount createFromParcel(Parcel in) {
            return new EmailAccount(in);
        }

        @Override
        public EmailAccount[] newArray(int size) {
            return new EmailAccount[size];
        }
    };

    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("username")
    @Expose
    public String username;
    @SerializedName("mailboxSize")
    @Expose
    public float mailboxSize;
    @SerializedName("usedMailboxSpace")
    @Expose
    public float usedMailboxSpace;

    /**
     * Reads in the order writeToParcel writes.
     */
    public EmailAccount(Parcel in) {
        // Fields are read strictly in the order name, username, size, used, matching
        // writeToParcel.
        name = in.readString();
        username = in.readString();
        mailboxSize = in.readFloat();
        usedMailboxSpace = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reordering or adding a write here without the same change in the constructor makes every
        // later field read the wrong value.
        dest.writeString(name);
        dest.writeString(username);
        dest.writeFloat(mailboxSize);
        dest.writeFloat(usedMailboxSpace);
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public float getMailboxSize() {
        return mailboxSize;
    }

    public float getUsedMailboxSpace() {
        return usedMailboxSpace;
    }
}
