package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.util.TypedValue;

import rs.solrivan.App;

/**
 * Facts about the screen the app runs on.
 */
public final class DeviceUtils {

    public static Configuration configuration() {
        return App.getInstance().getResources().getConfiguration();
    }

    /** Only tablets follow the device's rotation; phones stay as the manifest sets them. */
    public static boolean canRotate() {
        return isTablet();
    }

    public static boolean isTablet() {
        // The smallest width does not change with rotation, so a device counts as a tablet in both
        // orientations.
        return configuration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape() {
        return configuration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** A screen too short for the intro's header above its pages. */
    public static boolean isSmallScreen() {
        // Measured in dp, for example under 480dp of height.
        return configuration().screenHeightDp < 480;
    }

    /** A narrow phone screen, where text runs without side padding. */
    public static boolean isCompactLayout() {
        // The width follows orientation, so a phone may be compact in portrait only.
        return configuration().screenWidthDp < 360;
    }

    public static int dpToPx(Context context, int dp) {
        // The result is truncated. For example, 5dp at a density of 1.5 gives 7.5, which becomes 7
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(int dp) {
        return dpToPx(App.getInstance(), dp);
    }
}
