/*
 * Declares operations that each receive the WidgetView they act on as an argument, so an
 * implementation is handed the card on every call instead of being bound to one card.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Operations on a WidgetView instance, taking the background colour, radius, elevation and maximum
 * elevation.
 */
public interface CardViewImpl {
    float a(WidgetView cardView);

    /**
     * initStatic is the only member here that takes no WidgetView.
     */
    void initStatic();

    void a(WidgetView cardView, float value);

    void initialize(WidgetView cardView, Context context, ColorStateList backgroundColor,
           float radius, float elevation, float maxElevation);

    void setBackgroundColor(WidgetView cardView, ColorStateList color);

    float b(WidgetView cardView);

    void b(WidgetView cardView, float value);

    void c(WidgetView cardView);

    void c(WidgetView cardView, float value);

    void d(WidgetView cardView);

    float e(WidgetView cardView);

    float f(WidgetView cardView);

    ColorStateList getBackgroundColor(WidgetView cardView);

    float h(WidgetView cardView);
}
