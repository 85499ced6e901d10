/*
 * Reports whether the device has a connected active network, returning false when the connectivity
 * service or the active network info is unavailable.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) return false;

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // A network that exists but is not yet connected still counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
