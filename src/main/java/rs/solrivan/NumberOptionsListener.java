/*
 * Handles a click on a row's menu button: it builds the options dialog with change and delete
 * entries, each holding this listener to reach the activity, the number and its index. The dialog
 * is registered with the activity, so replaceNumber and removeNumber can dismiss it.
 */
package rs.solrivan;

import android.view.View;

import unnamed.BaseListFragment;

public class NumberOptionsListener implements View.OnClickListener {
    public final CallForwardActivity activity;
    public final String number;
    public final int position;

    public NumberOptionsListener(CallForwardActivity activity, String number, final int position) {
        this.activity = activity;
        this.number = number;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        BaseListFragment.Builder dialogBuilder = BaseListFragment.Builder.create(activity);
        dialogBuilder.setTitle(R.string.action_options);
        dialogBuilder.addItem(R.drawable.ic_pencil_black_48dp, R.string.change_number, new ChangeNumberListener(this));
        dialogBuilder.addItem(R.drawable.ic_delete_black_48dp, R.string.delete_number, new DeleteDialogListener(this));
        activity.setOptionsMenu(dialogBuilder.show(activity.getSupportFragmentManager()));
    }
}
