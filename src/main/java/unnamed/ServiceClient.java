package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The measurement client that runs its tasks (ConnectTask) against a connection to the
 * measurement service. No measurement module is bundled with this app or installed where it
 * runs, so the module checks report none and the remote module stays off.
 */
public abstract class ServiceClient {
    /**
     * Stays false unless set elsewhere; lookUpRemoteModule leaves it as it is.
     */
    public static boolean remoteModule;

    public String tag;
    public List<?> listeners;
    public MeasurementConnection connection;

    /**
     * An inner class, so each task belongs to one client and keeps its creation time.
     */
    public abstract class Task {
        /**
         * When the task was made.
         */
        public final long timestamp = System.currentTimeMillis();

        public abstract void run();
    }

    public abstract boolean accepts(String packageName, String featureName);

    public abstract MeasurementConnection createConnection(Context context, boolean useHighest);

    /**
     * Takes a task's failure, with the two flags the task passes.
     */
    public abstract void onError(Exception e, boolean first, boolean second);

    /**
     * Static accessors, so tasks outside this class can reach the fields and calls of a client.
     */
    public static void setListeners(ServiceClient client, List<?> listeners) {
        client.listeners = listeners;
    }

    public static boolean accepts(ServiceClient client, String packageName, String featureName) {
        return client.accepts(packageName, featureName);
    }

    public static String getTag(ServiceClient client) {
        return client.tag;
    }

    public static void setConnection(ServiceClient client, MeasurementConnection connection) {
        client.connection = connection;
    }

    public static MeasurementConnection getConnection(ServiceClient client) {
        return client.connection;
    }

    public static void onError(ServiceClient client, Exception e, boolean first, boolean second) {
        client.onError(e, first, second);
    }

    /**
     * Looks up whether the remote module is used; there is none here, so remoteModule keeps its
     * value.
     */
    public static void lookUpRemoteModule(Context context) {
    }

    public static boolean usesRemoteModule() {
        // Returns the static flag; no code in this class changes it.
        return remoteModule;
    }

    /**
     * The version of the module bundled with the app.
     */
    public static int getBundledModuleVersion(Context context) {
        // 0 means no module is bundled.
        return 0;
    }

    /**
     * The version of the module installed on the device.
     */
    public static int getInstalledModuleVersion(Context context) {
        // 0 means no module is installed on the device.
        return 0;
    }
}
