/*
 * Handles the positive button of the delete confirmation: it asks the activity to save the list
 * without the index stored in the shared NumberOptionsListener.
 */
package rs.solrivan;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteDialogListener dialogListener;

    public DeleteConfirmListener(DeleteDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NumberOptionsListener options = dialogListener.options;
        options.activity.removeNumber(options.position);
    }
}
