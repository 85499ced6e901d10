/*
 * Handles the "delete" entry of a row's options menu. Instead of removing the number at once, it
 * opens a confirmation dialog; the delete button, through DeleteConfirmListener, removes the row's
 * number.
 */
package rs.solrivan;

import android.support.v7.app.AlertDialog;

import unnamed.BaseListFragment;
import unnamed.ItemView;

public class DeleteDialogListener implements BaseListFragment.OnItemClickListener {
    public final NumberOptionsListener options;

    public DeleteDialogListener(NumberOptionsListener options) {
        this.options = options;
    }

    @Override
    public void onItemClick(ItemView itemView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(options.activity);
        builder.setTitle(R.string.delete_number);
        builder.setMessage(R.string.delete_number_message);
        // A null listener just closes the dialog, so Cancel changes nothing.
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.delete, new DeleteConfirmListener(this));
        builder.show();
    }
}
