/*
 * Draws an action bar container's backgrounds as one drawable, reading them through
 * AppCompatAccess on every call. In split mode only the split background is drawn. Otherwise the
 * main background is drawn first, and if the container is stacked the stacked background goes on
 * top of it. getOutline makes the same split-or-main choice but never uses the stacked background.
 * Alpha and color filter are ignored, and opacity is reported as unknown.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.ActionBarContainer;
import android.support.v7.widget.AppCompatAccess;

public class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public void draw(Canvas canvas) {
        if (AppCompatAccess.isSplit(this.container)) {
            // Each background may be null and is then skipped, leaving that area undrawn.
            if (AppCompatAccess.getSplitBackground(this.container) != null) {
                AppCompatAccess.getSplitBackground(this.container).draw(canvas);
            }
        } else {
            if (AppCompatAccess.getBackground(this.container) != null) {
                AppCompatAccess.getBackground(this.container).draw(canvas);
            }
            // Drawn after the main background so it covers it when both are present.
            if (AppCompatAccess.getStackedBackground(this.container) != null && AppCompatAccess.isStacked(this.container)) {
                AppCompatAccess.getStackedBackground(this.container).draw(canvas);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // unused
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // unused
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public void getOutline(Outline outline) {
        if (AppCompatAccess.isSplit(this.container)) {
            if (AppCompatAccess.getSplitBackground(this.container) != null) {
                AppCompatAccess.getSplitBackground(this.container).getOutline(outline);
            }
        } else {
            if (AppCompatAccess.getBackground(this.container) != null) {
                AppCompatAccess.getBackground(this.container).getOutline(outline);
            }
        }
    }
}
