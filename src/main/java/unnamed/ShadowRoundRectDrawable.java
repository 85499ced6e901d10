package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Holds the helper that every card's rounded rectangle is drawn with.
 */
public class ShadowRoundRectDrawable {

    /**
     * Null until assigned; it must be set before any card draws.
     */
    public static RoundRectHelper roundRectHelper;

    public interface RoundRectHelper {
        void drawRoundRect(Canvas canvas, RectF rect, float radius, Paint paint);
    }
}
