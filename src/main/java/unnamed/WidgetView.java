/*
 * Contract for a wrapper around an Android View that exposes its view, size, padding, background,
 * visibility and enabled state.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface WidgetView {

    View getView();

    void setSize(int width, int height);

    void setPadding(int left, int top, int right, int bottom);

    void setBackground(Drawable background);

    boolean isVisible();

    boolean isEnabled();

    Drawable getBackground();
}
