package unnamed;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.io.IOException;

import rs.solrivan.R;

/**
 * Shows short messages at the bottom of the screen that holds the given view.
 */
public final class MessageDisplay {

    /** The content view of an activity, where its messages are shown. */
    public static View forActivity(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** A failed call: no connection (or no reply) is told apart from any other fault. */
    public static void showError(View view, Throwable t) {
        showErrorMessage(view, t instanceof IOException ? R.string.error_no_connection : R.string.error_unknown);
    }

    public static void showErrorMessage(View view, int message) {
        show(view, message, R.color.message_error);
    }

    public static void showMessage(View view, int message) {
        show(view, message, R.color.message_info);
    }

    public static void show(View view, int message, int color) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), color));
        snackbar.show();
    }
}
