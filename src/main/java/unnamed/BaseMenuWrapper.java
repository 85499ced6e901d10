/*
 * Caches one wrapper per support menu item and per support submenu, so repeated lookups of the
 * same object return the same wrapper. Both maps are created lazily on first lookup. removeGroup
 * and removeItem prune only the item cache, while clearMenus empties both.
 */
package unnamed;

import android.content.Context;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v4.internal.view.SupportSubMenu;
import android.support.v4.util.ArrayMap;
import android.support.v7.view.menu.MenuAccess.MenuWrapperBase;
import android.support.v7.view.menu.MenuWrapperFactory;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.Iterator;
import java.util.Map;

public abstract class BaseMenuWrapper<T> extends MenuWrapperBase<T> {
    public final Context context;
    /**
     * Null until the first support item is looked up; keyed by the support item, valued by its
     * wrapper.
     */
    public Map<SupportMenuItem, MenuItem> menuItems;
    public Map<SupportSubMenu, SubMenu> subMenus;

    public BaseMenuWrapper(Context context, T object) {
        super(object);
        this.context = context;
    }

    public final MenuItem getMenuItem(MenuItem item) {
        // Items that are not support items are returned unchanged and never cached.
        if (item instanceof SupportMenuItem) {
            SupportMenuItem supportMenuItem = (SupportMenuItem) item;
            if (this.menuItems == null) {
                this.menuItems = new ArrayMap<>();
            }
            item = this.menuItems.get(item);
            if (item == null) {
                // On a cache miss the item is wrapped once and stored, so later calls for this
                // item get the same wrapper.
                item = MenuWrapperFactory.wrapSupportMenuItem(this.context, supportMenuItem);
                this.menuItems.put(supportMenuItem, item);
            }
        }
        return item;
    }

    public final SubMenu getSubMenu(SubMenu subMenu) {
        if (subMenu instanceof SupportSubMenu) {
            SupportSubMenu supportSubMenu = (SupportSubMenu) subMenu;
            if (this.subMenus == null) {
                this.subMenus = new ArrayMap<>();
            }
            subMenu = this.subMenus.get(supportSubMenu);
            if (subMenu == null) {
                subMenu = MenuWrapperFactory.wrapSupportSubMenu(this.context, supportSubMenu);
                this.subMenus.put(supportSubMenu, subMenu);
            }
        }
        return subMenu;
    }

    public final void removeGroup(int groupId) {
        if (this.menuItems == null) {
            return;
        }
        Iterator<SupportMenuItem> it = this.menuItems.keySet().iterator();
        while (it.hasNext()) {
            // Every entry in the group is removed; for example, groupId 2 drops all cached items
            // whose getGroupId is 2. Submenu wrappers stay cached.
            if (groupId == it.next().getGroupId()) {
                it.remove();
            }
        }
    }

    public final void clearMenus() {
        if (this.menuItems != null) {
            this.menuItems.clear();
        }
        if (this.subMenus != null) {
            this.subMenus.clear();
        }
    }

    public final void removeItem(int id) {
        if (this.menuItems == null) {
            return;
        }
        Iterator<SupportMenuItem> it = this.menuItems.keySet().iterator();
        while (it.hasNext()) {
            if (id == it.next().getItemId()) {
                it.remove();
                // Stops after the first match, so only one cached entry with this id is removed
                // even if several share it.
                return;
            }
        }
    }
}
