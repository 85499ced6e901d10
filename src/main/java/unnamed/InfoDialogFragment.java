/*
 * Shows a fixed message in a plain alert dialog with a title and one OK button; nothing is passed
 * in.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import rs.solrivan.R;

/**
 * What the "Modna kasa" card of the profile is about.
 */
public class InfoDialogFragment extends DialogFragment {

    public static InfoDialogFragment newInstance() {
        return new InfoDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has no listener; pressing it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.modna_kasa_title)
                .setMessage(R.string.modna_kasa_message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
