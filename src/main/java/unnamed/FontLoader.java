package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

/**
 * Typeface by font index, cached. The app ships no font files, so an index picks a style of the
 * system's sans-serif family (0 normal, 1 bold, 2 italic, 3 bold italic; others normal).
 */
public class FontLoader {
    /**
     * SparseArray is not synchronized, so concurrent first calls may each create and store a
     * typeface.
     */
    public static final SparseArray<Typeface> cache = new SparseArray<>();

    public static Typeface getTypeface(Context context, int index) {
        Typeface typeface = cache.get(index);
        if (typeface == null) {
            // Typeface styles run from 0 to 3. An index outside them, such as 7, falls back to
            // normal but is still cached under 7.
            int style = index >= Typeface.NORMAL && index <= Typeface.BOLD_ITALIC ? index : Typeface.NORMAL;
            typeface = Typeface.create(Typeface.SANS_SERIF, style);
            cache.put(index, typeface);
        }
        return typeface;
    }
}
