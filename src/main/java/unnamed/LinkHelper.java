package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks of what the user types before it is sent.
 */
public final class LinkHelper {

    /** A coupon code: letters and digits only, at least one. */
    public static boolean isValid(String code) {
        return !TextUtils.isEmpty(code) && code.matches("[A-Za-z0-9]+");
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
