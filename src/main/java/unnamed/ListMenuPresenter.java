/*
 * Lists a menu's non-action items in an expanded-menu view through an inner adapter that maps list
 * positions onto the MenuBuilder's non-action list. initForMenu has to set the menu before the
 * adapter is created, because the adapter reads the menu when it is built and each time it
 * refreshes. initForMenu and updateMenuView refresh the adapter, which first recomputes where the
 * expanded item sits. Clicks go back to the menu through performItemAction, submenus open in a
 * popup, and close events go to the callback.
 */
package unnamed;

import android.content.Context;
import android.support.v7.view.menu.ExpandedMenuView;
import android.support.v7.view.menu.MenuAccess.SubMenuPopup;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.MenuView;
import android.support.v7.view.menu.SubMenuBuilder;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

import rs.solrivan.R;

/**
 * Lists the menu's non-action items in an ExpandedMenuView, skipping the first itemOffset items
 * and the item whose action view is expanded. A subclass gives the presenter its id and saved state.
 */
public abstract class ListMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener {
    public Context context;
    public LayoutInflater inflater;
    public MenuBuilder menu;
    public ExpandedMenuView menuView;
    public int itemLayoutRes;
    public int themeRes;
    public MenuPresenter.Callback callback;
    public MenuAdapter menuAdapter;
    public int itemOffset;

    /**
     * Leaves context and inflater null; initForMenu has to supply them before getMenuView or
     * getView inflate anything.
     */
    public ListMenuPresenter(int itemLayoutRes, int themeRes) {
        this.itemLayoutRes = itemLayoutRes;
        this.themeRes = themeRes;
    }

    /**
     * Sets the context and inflater right away with no theme; a later initForMenu replaces the
     * context with its own but keeps this inflater.
     */
    public ListMenuPresenter(Context context, int itemLayoutRes) {
        this(itemLayoutRes, 0);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Creates the adapter lazily; getMenuView uses the same instance.
     */
    public ListAdapter getAdapter() {
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter();
        }
        return menuAdapter;
    }

    /**
     * Inflated once and reused; the inflater must already come from initForMenu or the context
     * constructor.
     */
    public MenuView getMenuView(ViewGroup parent) {
        if (menuView == null) {
            menuView = (ExpandedMenuView) inflater.inflate(R.layout.abc_expanded_menu_layout, parent, false);
            if (menuAdapter == null) {
                menuAdapter = new MenuAdapter();
            }
            menuView.setAdapter(menuAdapter);
            menuView.setOnItemClickListener(this);
        }
        return menuView;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        // With a theme, each call wraps the given context again and rebuilds the inflater. Without
        // one, the context is replaced only if one was already set.
        if (themeRes != 0) {
            this.context = new ContextThemeWrapper(context, themeRes);
            inflater = LayoutInflater.from(this.context);
        } else if (this.context != null) {
            this.context = context;
            if (inflater == null) {
                inflater = LayoutInflater.from(this.context);
            }
        }
        this.menu = menu;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCallback(MenuPresenter.Callback cb) {
        callback = cb;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // A submenu with no visible items is declined with false and nothing is shown; otherwise
        // the popup opens and then the callback hears of it.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        new SubMenuPopup(subMenu).show(null);
        if (callback != null) {
            callback.onOpenSubMenu(subMenu);
        }
        return true;
    }

    /**
     * This presenter neither flags action items nor expands or collapses action views, so these
     * three methods all report false.
     */
    @Override
    public boolean flagActionItems() {
        return false;
    }

    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position goes through getItem, so the offset and the skipped expanded item are
        // already taken into account.
        menu.performItemAction(menuAdapter.getItem(position), this, 0);
    }

    public class MenuAdapter extends BaseAdapter {
        /**
         * Index of the expanded item within the non-action list, or -1 when no item is expanded.
         */
        public int expandedIndex = -1;

        public MenuAdapter() {
            findExpandedIndex();
        }

        public void findExpandedIndex() {
            MenuItemImpl expandedItem = menu.getExpandedItem();
            if (expandedItem != null) {
                ArrayList<MenuItemImpl> items = menu.getNonActionItems();
                int count = items.size();
                for (int i = 0; i < count; i++) {
                    if (items.get(i) == expandedItem) {
                        expandedIndex = i;
                        return;
                    }
                }
            }
            expandedIndex = -1;
        }

        @Override
        public int getCount() {
            // For example, 6 non-action items with itemOffset 1 give 5 rows, or 4 when one item is
            // expanded.
            int count = menu.getNonActionItems().size() - itemOffset;
            if (expandedIndex < 0) {
                return count;
            }
            return count - 1;
        }

        @Override
        public MenuItemImpl getItem(int position) {
            ArrayList<MenuItemImpl> items = menu.getNonActionItems();
            // For example, with itemOffset 1 and expandedIndex 3, position 2 becomes offset 3 and
            // then steps to 4, passing over the expanded item.
            int offset = position + itemOffset;
            if (expandedIndex >= 0 && offset >= expandedIndex) {
                offset++;
            }
            return items.get(offset);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled, and each row layout must implement MenuView.ItemView for the
            // cast below.
            if (convertView == null) {
                convertView = inflater.inflate(itemLayoutRes, parent, false);
            }
            ((MenuView.ItemView) convertView).initialize(getItem(position), 0);
            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // The index is recomputed before the list redraws, so getCount and getItem match the
            // menu as it is now.
            findExpandedIndex();
            super.notifyDataSetChanged();
        }
    }
}
