package rs.solrivan;

import unnamed.BaseListFragment;
import unnamed.DialogCompat;
import unnamed.ItemView;

/**
 * Asks for confirmation before deleting. Cancel does nothing, so the list is unchanged unless the
 * user confirms.
 */
public class DeleteDialogListener implements BaseListFragment.OnItemClickListener {
    public final NumberOptionsListener options;

    public DeleteDialogListener(NumberOptionsListener options) {
        this.options = options;
    }

    @Override
    public void onItemClick(ItemView itemView) {
        DialogCompat.DialogBuilder builder = new DialogCompat.DialogBuilder(options.activity);
        builder.setTitle(R.string.delete_number);
        builder.setMessage(R.string.delete_number_message);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setPositiveButton(R.string.delete, new DeleteConfirmListener(this));
        builder.show();
    }
}
