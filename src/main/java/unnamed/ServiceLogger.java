/*
 * Each error() call builds a new Channel at Log.ERROR. Channel is an inner class, so its methods
 * log with the outer logger's tag through Log.println.
 */
package unnamed;

import android.util.Log;

/**
 * Log of the measurement service classes; error() is the channel for failures.
 */
public class ServiceLogger {
    public final String tag;

    public ServiceLogger(String tag) {
        this.tag = tag;
    }

    public Channel error() {
        return new Channel(Log.ERROR);
    }

    public class Channel {
        public final int priority;

        public Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, tag, message);
        }

        /**
         * The value is joined by string concatenation, so a null value prints as "null".
         */
        public void logValue(String message, Object value) {
            Log.println(priority, tag, message + ": " + value);
        }
    }
}
