package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens web links in the browser.
 */
public final class WebLinkLauncher {

    public static void openUrl(Activity activity, String url) {
        // A missing activity or an empty URL does nothing, not even showing the error message.
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Thrown when no installed app can open the URL.
            MessageDisplay.showErrorMessage(MessageDisplay.findRootView(activity), rs.solrivan.R.string.error_no_browser);
        }
    }

    /** An app's page in the store app, or on the store's web site when no store app is there. */
    public static void openStore(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // If no browser exists either, openUrl shows error_no_browser.
            openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
}
