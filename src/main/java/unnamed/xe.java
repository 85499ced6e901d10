package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Operations on a we instance, taking the background colour, radius, elevation and maximum
 * elevation.
 */
public interface xe {
    float a(we cardView);

    void a();

    void a(we cardView, float value);

    void a(we cardView, Context context, ColorStateList backgroundColor,
           float radius, float elevation, float maxElevation);

    void a(we cardView, ColorStateList color);

    float b(we cardView);

    void b(we cardView, float value);

    void c(we cardView);

    void c(we cardView, float value);

    void d(we cardView);

    float e(we cardView);

    float f(we cardView);

    ColorStateList g(we cardView);

    float h(we cardView);
}
