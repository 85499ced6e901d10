package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * The base of the app's dialog screens; a list dialog hands itself to its item callbacks as one.
 */
public class ItemView extends DialogFragment {
}
