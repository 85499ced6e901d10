/*
 * Implements an action mode whose title, subtitle and custom view are held by an
 * ActionBarContextView, while its menu is a MenuBuilder made in the constructor. Menu item
 * selections and mode changes arrive through MenuBuilder.Callback and are forwarded to the
 * client's ActionMode.Callback, and invalidate asks that callback to prepare the menu again.
 * finish acts only once: it marks the mode finished, sends an accessibility window-state event
 * from the bar view, and calls onDestroyActionMode.
 */
package unnamed;

import android.content.Context;
import android.support.v7.view.ActionMode;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ActionBarContextView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

/**
 * {@link ActionMode} that renders itself using an ActionBarContextView.
 */
public class ToolbarActionMode extends ActionMode implements MenuBuilder.Callback {

    public Context context;
    public ActionBarContextView actionBarView;

    public ActionMode.Callback callback;
    public MenuBuilder menu;
    public boolean finished;

    /**
     * Held weakly; getCustomView returns null after the view is collected or after
     * setCustomView(null).
     */
    public WeakReference<View> customViewRef;

    /**
     * The menu is built on the bar view's context, not the passed context. It routes item clicks
     * and mode changes back to this class through MenuBuilder.Callback. The default show-as-action value
     * SHOW_AS_ACTION_IF_ROOM applies to items added without their own setting.
     */
    public ToolbarActionMode(Context context, ActionBarContextView view, ActionMode.Callback callback,
            boolean isFloating) {
        this.context = context;
        this.actionBarView = view;
        this.callback = callback;

        menu = new MenuBuilder(view.getContext());
        menu.setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        menu.setCallback(this);
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Uses the bar view's context, the same one the menu was built on.
        return new SupportMenuInflater(actionBarView.getContext());
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public void invalidate() {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public void finish() {
        // Guards against repeated calls, so onDestroyActionMode reaches the callback at most once.
        if (finished) {
            return;
        }

        finished = true;
        actionBarView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        callback.onDestroyActionMode(this);
    }

    @Override
    public boolean isTitleOptional() {
        return actionBarView.isTitleOptional();
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBarView.setTitle(title);
    }

    @Override
    public void setSubtitle(int resId) {
        // Resource strings are resolved with the context passed in, not the bar view's context.
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setTitle(int resId) {
        setTitle(context.getString(resId));
    }

    @Override
    public void setCustomView(View view) {
        actionBarView.setCustomView(view);
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        super.setTitleOptionalHint(titleOptional);
        actionBarView.setTitleOptional(titleOptional);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder subMenu, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // A mode change first re-prepares the menu through the callback, then opens the overflow
        // menu.
        invalidate();
        actionBarView.showOverflowMenu();
    }

    @Override
    public CharSequence getTitle() {
        return actionBarView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBarView.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return customViewRef != null ? customViewRef.get() : null;
    }
}
