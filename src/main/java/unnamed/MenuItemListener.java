package unnamed;

import android.view.MenuItem;

/**
 * Receives selections from the primary and the secondary menu of a MenuModel.
 */
public interface MenuItemListener {

    void onPrimaryItemSelected(MenuModel menu, MenuItem item);

    void onSecondaryItemSelected(MenuModel menu, MenuItem item);
}
