package unnamed;

import android.net.Uri;

/**
 * Makes the flags of one configuration source. The app never sets up a configuration source, so
 * every flag reads its default value.
 */
public class FlagFactory {
    public final Uri source;

    public FlagFactory(Uri source) {
        this.source = source;
    }

    /**
     * The name and the source are ignored. The flag always returns defaultValue.
     */
    public Flag<Boolean> createFlag(String name, final boolean defaultValue) {
        return new Flag<Boolean>() {
            @Override
            public Boolean get() {
                return defaultValue;
            }
        };
    }
}
