/*
 * Immutable record of a start and end time in milliseconds, an enabled flag, a title, subtitle and
 * message, and an extras Bundle, written to a Parcel as numbered safe-parcel fields. CREATOR
 * supplies the reading side through ParcelableRecordCreator.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelableRecord> CREATOR =
            new ParcelableRecordCreator();

    public final boolean enabled;
    public final Bundle extras;
    public final long startMillis;
    public final String subtitle;
    public final String title;
    public final String message;
    public final long endMillis;


    public ParcelableRecord(long startMillis, long endMillis, boolean enabled,
                            String title, String subtitle, String message, Bundle extras) {
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.enabled = enabled;
        this.title = title;
        this.subtitle = subtitle;
        this.message = message;
        this.extras = extras;
    }


    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The returned position marks the header, which finishObjectHeader fills in at the end.
        // Field ids 1 to 7 must stay in step with what ParcelableRecordCreator reads back.
        int dataPosition = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeLong(out, 1, this.startMillis);
        SafeParcelWriter.writeLong(out, 2, this.endMillis);
        SafeParcelWriter.writeBoolean(out, 3, this.enabled);
        SafeParcelWriter.writeString(out, 4, this.title, false);
        SafeParcelWriter.writeString(out, 5, this.subtitle, false);
        SafeParcelWriter.writeString(out, 6, this.message, false);
        SafeParcelWriter.writeBundle(out, 7, this.extras, false);
        SafeParcelWriter.finishObjectHeader(out, dataPosition);
    }

}
