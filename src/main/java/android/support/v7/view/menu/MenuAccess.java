package android.support.v7.view.menu;

/**
 * The package-private appcompat menu classes that the library copies in package unnamed use,
 * opened under the names those copies give them. Each one is the appcompat class it extends.
 */
public final class MenuAccess {

    private MenuAccess() {
    }

    /** MenuDialogHelper (ListMenuPresenter): shows a submenu in a dialog. */
    public static class SubMenuPopup extends MenuDialogHelper {
        /**
         * Public so that code outside this package can build the dialog helper.
         */
        public SubMenuPopup(MenuBuilder menu) {
            super(menu);
        }
    }

    /** BaseWrapper (BaseMenuWrapper): holds the wrapped object. */
    public static class MenuWrapperBase<T> extends BaseWrapper<T> {
        /**
         * Public so that code outside this package can build a wrapper around the object.
         */
        public MenuWrapperBase(T object) {
            super(object);
        }
    }
}
