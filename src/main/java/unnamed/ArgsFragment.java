package unnamed;

import android.support.v4.app.DialogFragment;
import android.view.View;

/**
 * A dialog made from its arguments, with a back button that closes it.
 */
public class ArgsFragment extends DialogFragment {

    /**
     * A single listener for a dialog's back or cancel buttons; it only closes the dialog.
     */
    public final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };
}
