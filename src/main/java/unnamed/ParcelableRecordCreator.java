/*
 * Reads the object header's size, then loops over field headers until that end, switching on the
 * low 16 bits as field id. Each field's own size sets where the next one starts. Fields that are
 * absent keep their defaults of 0, false or null.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a ParcelableRecord back from the fields its writeToParcel wrote; fields it does not know
 * are skipped.
 */
public class ParcelableRecordCreator implements Parcelable.Creator<ParcelableRecord> {

    @Override
    public ParcelableRecord createFromParcel(Parcel in) {
        long startMillis = 0;
        long endMillis = 0;
        boolean enabled = false;
        String title = null;
        String subtitle = null;
        String message = null;
        Bundle extras = null;

        // The first int is the object header, and its size counts the bytes after it, so end is
        // measured from the position after the size is read.
        int size = readSize(in, in.readInt());
        int end = in.dataPosition() + size;
        while (in.dataPosition() < end) {
            int header = in.readInt();
            int fieldSize = readSize(in, header);
            int next = in.dataPosition() + fieldSize;
            switch (header & 0xffff) {
                case 1: startMillis = in.readLong(); break;
                case 2: endMillis = in.readLong(); break;
                case 3: enabled = in.readInt() != 0; break;
                case 4: title = in.readString(); break;
                case 5: subtitle = in.readString(); break;
                case 6: message = in.readString(); break;
                case 7: extras = in.readBundle(getClass().getClassLoader()); break;
                default: break;
            }
            // Jumping to next rather than trusting the read keeps the loop aligned when a case
            // reads fewer bytes than the field holds, or none (default).
            in.setDataPosition(next);
        }
        return new ParcelableRecord(startMillis, endMillis, enabled, title, subtitle, message, extras);
    }

    /**
     * The size in the header's high 16 bits, or in the next int when those are 0xffff.
     */
    public static int readSize(Parcel in, int header) {
        // Example: header 0x00080001 gives size 8 with no extra read, while 0xffff0004 takes the
        // size from the next int.
        return (header & 0xffff0000) == 0xffff0000 ? in.readInt() : header >>> 16;
    }

    @Override
    public ParcelableRecord[] newArray(int size) {
        return new ParcelableRecord[size];
    }
}
