package unnamed;

import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Links in texts.
 */
public final class LinkHelper {

    /** Makes the web addresses in the text open on a tap. */
    public static void linkify(TextView textView) {
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }
}
