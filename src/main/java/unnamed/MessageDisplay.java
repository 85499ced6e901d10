package unnamed;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.io.IOException;

import rs.solrivan.R;

/**
 * Shows short messages at the bottom of the screen that holds the given view.
 */
public final class MessageDisplay {

    /** The content view of an activity, where its messages are shown. */
    public static View findRootView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** A failed call: no connection (or no reply) is told apart from any other fault. */
    public static void showError(View view, Throwable t) {
        showErrorMessage(view, t instanceof IOException ? R.string.error_no_connection : R.string.error_unknown);
    }

    public static void showErrorMessage(View view, int message) {
        show(view, message, R.color.message_error);
    }

    public static void showSuccessMessage(View view, int message) {
        show(view, message, R.color.message_success);
    }

    public static void showMessage(View view, int message) {
        show(view, message, R.color.message_info);
    }

    /** The screen's toolbar as its action bar, with Up. */
    public static void styleToolbar(Activity activity, Toolbar toolbar) {
        ((AppCompatActivity) activity).setSupportActionBar(toolbar);
        ((AppCompatActivity) activity).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    public static void show(View view, int message, int color) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), color));
        snackbar.show();
    }

    public static void showErrorMessage(View view, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.message_error));
        snackbar.show();
    }
}
