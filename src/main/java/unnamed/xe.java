package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Operations on a WidgetView instance, taking the background colour, radius, elevation and maximum
 * elevation.
 */
public interface xe {
    float a(WidgetView cardView);

    void a();

    void a(WidgetView cardView, float value);

    void a(WidgetView cardView, Context context, ColorStateList backgroundColor,
           float radius, float elevation, float maxElevation);

    void a(WidgetView cardView, ColorStateList color);

    float b(WidgetView cardView);

    void b(WidgetView cardView, float value);

    void c(WidgetView cardView);

    void c(WidgetView cardView, float value);

    void d(WidgetView cardView);

    float e(WidgetView cardView);

    float f(WidgetView cardView);

    ColorStateList g(WidgetView cardView);

    float h(WidgetView cardView);
}
