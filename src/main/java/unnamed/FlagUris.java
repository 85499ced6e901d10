package unnamed;

import android.net.Uri;

/**
 * The address of a package's configuration flags.
 */
public final class FlagUris {

    public static Uri forPackage(String packageName) {
        // The package name is encoded so that characters such as '/' cannot add path segments.
        return Uri.parse("content://com.google.android.gms.phenotype/" + Uri.encode(packageName));
    }
}
