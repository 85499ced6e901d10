package unnamed;

import android.support.v7.view.menu.MenuBuilder;
import android.view.MenuItem;

/**
 * Receives selections from the primary and the secondary menu of a MenuBuilder.
 */
public interface MenuItemListener {

    void onPrimaryItemSelected(MenuBuilder menu, MenuItem item);

    void onSecondaryItemSelected(MenuBuilder menu, MenuItem item);
}
