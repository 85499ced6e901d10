package unnamed;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Writes an object as a header and then fields, each field an int of id (low 16 bits) and size
 * (high 16 bits) and then its value. A size of 0xffff means the real size follows in the next int,
 * so readers can skip fields they do not know.
 */
public final class SafeParcelWriter {
    public static final int OBJECT_HEADER = 0x4f45;

    private static void writeHeader(Parcel parcel, int id, int size) {
        // Sizes of 0xffff and above take the long form, since 0xffff marks it. Size 8 with id 1
        // gives 0x00080001.
        if (size >= 0xffff) {
            parcel.writeInt(id | 0xffff0000);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(id | (size << 16));
        }
    }

    /**
     * Writes a header whose size is filled in by finishVariableData; returns where the data starts.
     */
    private static int beginVariableData(Parcel parcel, int id) {
        parcel.writeInt(id | 0xffff0000);
        // Placeholder size, overwritten by finishVariableData once the length of the data is
        // known.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    private static void finishVariableData(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // The size int sits just before start; the position goes back to end so writing continues
        // after the data.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static int beginObjectHeader(Parcel parcel) {
        // Pair with finishObjectHeader, passing the returned position, once all fields are
        // written.
        return beginVariableData(parcel, OBJECT_HEADER);
    }

    public static void finishObjectHeader(Parcel parcel, int start) {
        finishVariableData(parcel, start);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * A null value is left out, or written as an empty field when writeNull is set.
     */
    public static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                // A zero-size field: the id is present but carries no bytes.
                writeHeader(parcel, id, 0);
            }
            return;
        }
        // Strings always take the long header, since their size is not known before they are
        // written.
        int start = beginVariableData(parcel, id);
        parcel.writeString(value);
        finishVariableData(parcel, start);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean writeNull) {
        if (value == null) {
            if (writeNull) {
                writeHeader(parcel, id, 0);
            }
            return;
        }
        int start = beginVariableData(parcel, id);
        parcel.writeBundle(value);
        finishVariableData(parcel, start);
    }
}
