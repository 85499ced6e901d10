package unnamed;

import android.support.v7.view.menu.ListMenuItemView;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Lists a menu's items but leaves out the item whose action view is expanded, so every position
 * from that one onward reads the next item in the menu.
 */
public class MenuListAdapter extends BaseAdapter {
    public final boolean showVisibleOnly;
    public final LayoutInflater inflater;
    public MenuBuilder menu;
    public boolean forceShowIcon;
    public final int itemLayoutRes;
    public int expandedIndex = -1;

    public MenuListAdapter(MenuBuilder menu, LayoutInflater inflater, boolean showVisibleOnly, int menuItemLayoutRes) {
        this.showVisibleOnly = showVisibleOnly;
        this.inflater = inflater;
        this.menu = menu;
        itemLayoutRes = menuItemLayoutRes;
        this.findExpandedIndex();
    }

    /**
     * Stores the expanded item's index among the non-action items, or -1 when nothing is expanded
     * or the expanded item is not among them.
     */
    public void findExpandedIndex() {
        MenuItemImpl expandedItem = menu.getExpandedItem();

        if (expandedItem != null) {
            ArrayList<MenuItemImpl> items = menu.getNonActionItems();
            int count = items.size();

            for (int i = 0; i < count; ++i) {
                MenuItemImpl item = items.get(i);
                if (item == expandedItem) {
                    expandedIndex = i;
                    return;
                }
            }
        }

        expandedIndex = -1;
    }

    public void setForceShowIcon(boolean forceShow) {
        this.forceShowIcon = forceShow;
    }

    public MenuBuilder getMenu() {
        return this.menu;
    }

    public int getCount() {
        ArrayList<MenuItemImpl> items = this.showVisibleOnly ? this.menu.getNonActionItems() : this.menu.getVisibleItems();

        // One row fewer while an item is expanded. For example, 5 items with expandedIndex 2 give 4
        // rows.
        return this.expandedIndex < 0 ? items.size() : items.size() - 1;
    }

    public MenuItemImpl getItem(int position) {
        ArrayList<MenuItemImpl> items = this.showVisibleOnly ? this.menu.getNonActionItems() : this.menu.getVisibleItems();

        // the expanded item is hidden from the list, so later positions shift by one
        return items.get(expandedIndex >= 0 && position >= expandedIndex ? position + 1 : position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(itemLayoutRes, parent, false);
        }

        int currentGroupId = this.getItem(position).getGroupId();
        // The first row compares with itself, so it never gets a divider. Other rows get one only
        // where the group id changes from the row above.
        int previousGroupId = position - 1 >= 0 ? this.getItem(position - 1).getGroupId() : currentGroupId;

        ((ListMenuItemView) convertView).setGroupDividerEnabled(this.menu.isGroupDividerEnabled() && currentGroupId != previousGroupId);
        MenuView.ItemView itemView = (MenuView.ItemView) convertView;
        if (this.forceShowIcon) {
            ((ListMenuItemView) convertView).setForceShowIcon(true);
        }

        itemView.initialize(this.getItem(position), 0);
        return convertView;
    }

    /**
     * The expanded index is recomputed before observers are notified, so the rebind already sees
     * the new count and position mapping.
     */
    public void notifyDataSetChanged() {
        this.findExpandedIndex();
        super.notifyDataSetChanged();
    }
}
