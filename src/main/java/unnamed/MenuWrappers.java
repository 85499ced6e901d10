package unnamed;

import android.content.Context;
import android.support.v4.internal.view.SupportMenu;
import android.support.v4.internal.view.SupportMenuItem;
import android.support.v4.internal.view.SupportSubMenu;
import android.support.v7.view.menu.MenuWrapperFactory;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

public final class MenuWrappers {
    public static Menu createMenu(Context context, SupportMenu supportMenu) {
        return MenuWrapperFactory.wrapSupportMenu(context, supportMenu);
    }

    /**
     * API 16 and above gets MenuItemWrapperJB, while older releases use MenuItemWrapperICS.
     * Every call builds a new wrapper and nothing is cached.
     */
    public static MenuItem createMenuItem(Context context, SupportMenuItem supportMenuItem) {
        return MenuWrapperFactory.wrapSupportMenuItem(context, supportMenuItem);
    }

    public static SubMenu createSubMenu(Context context, SupportSubMenu supportSubMenu) {
        return MenuWrapperFactory.wrapSupportSubMenu(context, supportSubMenu);
    }
}
