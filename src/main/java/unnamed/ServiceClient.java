package unnamed;

import android.content.Context;

import java.util.List;

/**
 * The measurement client that runs its tasks (ConnectTask) against a connection to the
 * measurement service. No measurement module is bundled with this app or installed where it
 * runs, so the module checks report none and the remote module stays off.
 */
public abstract class ServiceClient {
    public static boolean remoteModule;

    public String tag;
    public List<?> listeners;
    public MeasurementConnection connection;

    public abstract class Task {
        /**
         * When the task was made.
         */
        public final long b = System.currentTimeMillis();

        public abstract void a();
    }

    public abstract boolean accepts(String packageName, String featureName);

    public abstract MeasurementConnection a(Context context, boolean useHighest);

    /**
     * Takes a task's failure, with the two flags the task passes.
     */
    public abstract void onError(Exception e, boolean first, boolean second);

    public static void a(ServiceClient client, List<?> listeners) {
        client.listeners = listeners;
    }

    public static boolean a(ServiceClient client, String packageName, String featureName) {
        return client.accepts(packageName, featureName);
    }

    public static String b(ServiceClient client) {
        return client.tag;
    }

    public static void a(ServiceClient client, MeasurementConnection connection) {
        client.connection = connection;
    }

    public static MeasurementConnection c(ServiceClient client) {
        return client.connection;
    }

    public static void a(ServiceClient client, Exception e, boolean first, boolean second) {
        client.onError(e, first, second);
    }

    /**
     * Looks up whether the remote module is used; there is none here, so remoteModule keeps its
     * value.
     */
    public static void g(Context context) {
    }

    public static boolean g() {
        return remoteModule;
    }

    /**
     * The version of the module bundled with the app.
     */
    public static int h(Context context) {
        return 0;
    }

    /**
     * The version of the module installed on the device.
     */
    public static int i(Context context) {
        return 0;
    }
}
