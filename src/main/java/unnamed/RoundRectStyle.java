/*
 * applyRoundRectStyle() installs a global helper into ShadowRoundRectDrawable that draws rounded
 * rectangles with the canvas's own drawRoundRect, using the same radius on both axes.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundRectStyle extends CardViewStyle {

    @Override
    public void applyRoundRectStyle() {
        ShadowRoundRectDrawable.roundRectHelper = new ShadowRoundRectDrawable.RoundRectHelper() {
            @Override
            public void drawRoundRect(Canvas canvas, RectF rect, float radius, Paint paint) {
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        };
    }
}
