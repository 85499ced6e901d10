package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Screen-wide behaviour of an activity: a tap on its content outside an input hides the keyboard.
 */
public final class ActivityHelper {

    /**
     * Only taps on the content itself reach this; clickable children such as inputs and buttons
     * keep their own clicks.
     */
    public static void attach(final Activity activity, View content) {
        content.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the tapped view's window token; flag 0 asks for no special hiding
                // behaviour.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
    }
}
