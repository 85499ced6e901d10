package unnamed;

import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

/**
 * Checks of what the user types before it is sent, and links in texts.
 */
public final class LinkHelper {

    /** A coupon code: letters and digits only, at least one. */
    public static boolean isValid(String code) {
        // The whole code must match, so spaces, dashes or accented letters fail; null and empty
        // fail too.
        return !TextUtils.isEmpty(code) && code.matches("[A-Za-z0-9]+");
    }

    /** Makes the web addresses in the text open on a tap. */
    public static void linkify(TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }

    /**
     * Null or empty fails before the platform's email pattern is matched against the whole text.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
