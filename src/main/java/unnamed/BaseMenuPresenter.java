/*
 * Builds a menu container view and fills it with one item view for each visible menu item that the
 * subclass accepts. getMenuView inflates the container once, initializes it with the menu stored
 * by initForMenu and runs a full update. updateMenuView walks the visible items, reuses the child
 * already at the same index when it is an item view, binds it through the abstract bindItemView,
 * and removes children left over at the end. Subclasses decide which items are included and how
 * they are bound. Close and submenu events go to the Callback given to setCallback.
 */
package unnamed;

import android.content.Context;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.view.menu.MenuPresenter;
import android.support.v7.view.menu.MenuView;
import android.support.v7.view.menu.SubMenuBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class BaseMenuPresenter implements MenuPresenter {
    public MenuBuilder menu;
    public MenuView menuView;

    public Context context;
    public LayoutInflater inflater;
    public Callback callback;

    /**
     * Context passed to initForMenu, kept apart from the constructor context used for inflation.
     */
    public Context menuContext;
    public int menuLayoutRes;
    public int itemLayoutRes;

    public BaseMenuPresenter(Context context, int menuLayoutRes, int itemLayoutRes) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.menuLayoutRes = menuLayoutRes;
        this.itemLayoutRes = itemLayoutRes;
    }

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        this.menuContext = context;
        LayoutInflater.from(menuContext);
        this.menu = menu;
    }

    /**
     * Later calls return the same view. The root only supplies layout params because attachToRoot
     * is false, so the caller must add the view to a parent itself.
     */
    public MenuView getMenuView(ViewGroup root) {
        if (menuView == null) {
            menuView = (MenuView) inflater.inflate(menuLayoutRes, root, false);
            menuView.initialize(menu);
            updateMenuView(true);
        }

        return menuView;
    }

    @Override
    public void updateMenuView(boolean cleared) {
        // Does nothing until getMenuView has created the container.
        ViewGroup parent = (ViewGroup) menuView;
        if (parent == null) return;

        // childIndex counts only included items, so it is both the next child slot to fill and, at
        // the end, the number of children to keep.
        int childIndex = 0;
        if (menu != null) {
            menu.flagActionItems();
            ArrayList<MenuItemImpl> visibleItems = menu.getVisibleItems();
            int itemCount = visibleItems.size();
            for (int i = 0; i < itemCount; i++) {
                MenuItemImpl item = visibleItems.get(i);
                // Example: with 5 visible items where only items 0, 2 and 4 pass, they go to child
                // slots 0, 1 and 2.
                if (shouldIncludeItem(childIndex, item)) {
                    final View convertView = parent.getChildAt(childIndex);
                    MenuItemImpl oldItem = null;
                    if (convertView instanceof MenuView.ItemView) {
                        oldItem = ((MenuView.ItemView) convertView).getItemData();
                    }
                    View itemView = getView(item, convertView, parent);
                    if (item != oldItem) {
                        // Don't let old states linger with new data.
                        itemView.setPressed(false);
                        itemView.jumpDrawablesToCurrentState();
                    }

                    // A reused child is already in place, so only a newly created view is inserted
                    // at childIndex.
                    if (itemView != convertView) {
                        addItemView(itemView, childIndex);
                    }
                    childIndex++;
                }
            }
        }
        // Trims children past the last included item. Example: 4 children and 3 included items end
        // the loop at childIndex 3, so child 3 is removed and the loop stops at count 3. An
        // override of removeItemView that returns false keeps that child, and the index steps past
        // it.
        while (childIndex < parent.getChildCount()) {
            if (!removeItemView(parent, childIndex)) {
                childIndex++;
            }
        }
    }

    public abstract boolean shouldIncludeItem(int childIndex, MenuItemImpl item);

    public void setId(int id) {/* no op */}

    /**
     * Detaches the view from any former parent first, because addView throws when a view already
     * has a parent.
     */
    public void addItemView(View itemView, int childIndex) {
        ViewGroup currentParent = (ViewGroup) itemView.getParent();
        if (currentParent != null) {
            currentParent.removeView(itemView);
        }
        ((ViewGroup) menuView).addView(itemView, childIndex);
    }

    /**
     * Returning true tells updateMenuView that the child is gone, so it checks the same index
     * again.
     */
    public boolean removeItemView(ViewGroup parent, int childIndex) {
        parent.removeViewAt(childIndex);
        return true;
    }

    public abstract void bindItemView(MenuItemImpl item, MenuView.ItemView convertView);

    public MenuView.ItemView createItemView(ViewGroup parent) {
        return (MenuView.ItemView) inflater.inflate(itemLayoutRes, parent, false);
    }

    /**
     * Any child that is not an ItemView is not reused, and a fresh view is inflated from
     * itemLayoutRes instead.
     */
    public View getView(MenuItemImpl item, View convertView, ViewGroup parent) {
        MenuView.ItemView itemView;
        if (convertView instanceof MenuView.ItemView) {
            itemView = (MenuView.ItemView) convertView;
        } else {
            itemView = createItemView(parent);
        }
        bindItemView(item, itemView);
        return (View) itemView;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Action views are not handled here, so both expand and collapse report false.
     */
    @Override
    public boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    /**
     * Without a callback the submenu is not opened, and false is returned.
     */
    @Override
    public boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        if (callback != null) {
            return callback.onOpenSubMenu(subMenu);
        }
        return false;
    }

    public Callback getCallback() {
        return callback;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
