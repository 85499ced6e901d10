/*
 * newInstance stores the string resource id under "message" in the arguments, and onCreateDialog
 * reads it back to build an AlertDialog whose OK button has no listener, so it only closes the
 * dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A message from the resources with an OK button.
 */
public class MessageDialogFragment extends DialogFragment {

    public static MessageDialogFragment newInstance(int messageRes) {
        Bundle args = new Bundle();
        args.putInt("message", messageRes);
        MessageDialogFragment fragment = new MessageDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getInt("message"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
