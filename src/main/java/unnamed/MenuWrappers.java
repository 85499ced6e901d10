package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

public final class MenuWrappers {
    public static Menu createMenu(Context context, CompatMenu supportMenu) {
        return new MenuWrapper(context, supportMenu);
    }

    /**
     * API 16 and above gets MenuItemWrapperIcs, while older releases use MenuItemWrapperBase.
     * Every call builds a new wrapper and nothing is cached.
     */
    public static MenuItem createMenuItem(Context context, CompatMenuItem supportMenuItem) {
        if (Build.VERSION.SDK_INT >= 16) {
            return new MenuItemWrapperIcs(context, supportMenuItem);
        }
        return new MenuItemWrapperBase(context, supportMenuItem);
    }

    public static SubMenu createSubMenu(Context context, CompatSubMenu supportSubMenu) {
        return new SubMenuWrapper(context, supportSubMenu);
    }
}
