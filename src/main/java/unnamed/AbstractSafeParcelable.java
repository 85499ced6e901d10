package unnamed;

import android.os.Parcelable;

/**
 * A parcelable written field by field with SafeParcelWriter.
 */
public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public int describeContents() {
        // No special contents such as file descriptors; subclasses may override this.
        return 0;
    }
}
