package unnamed;

import android.text.TextUtils;

/**
 * Checks of what the user types before it is sent.
 */
public final class LinkHelper {

    /** A coupon code: letters and digits only, at least one. */
    public static boolean isValid(String code) {
        return !TextUtils.isEmpty(code) && code.matches("[A-Za-z0-9]+");
    }
}
