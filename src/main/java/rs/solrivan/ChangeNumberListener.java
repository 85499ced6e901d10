/*
 * Handles the "change" entry of a row's options menu: it opens the number dialog in change mode
 * with that row's number and list index, read from the NumberOptionsListener that built the menu.
 */
package rs.solrivan;

import unnamed.BaseListFragment;
import unnamed.CallForwardNumberFragment;
import unnamed.ItemView;

public class ChangeNumberListener implements BaseListFragment.OnItemClickListener {
    public final NumberOptionsListener options;

    public ChangeNumberListener(NumberOptionsListener options) {
        this.options = options;
    }

    @Override
    public void onItemClick(ItemView itemView) {
        CallForwardNumberFragment changeFragment = CallForwardNumberFragment.newInstance(options.number, options.position, CallForwardNumberFragment.NumberMode.CHANGE_NUMBER);
        changeFragment.show(options.activity.getSupportFragmentManager(), null);
    }
}
