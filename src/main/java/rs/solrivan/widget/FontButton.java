/*
 * A button whose typeface comes from FontLoader, picked by the integer fontIndex attribute of the
 * FontButton styleable. Each constructor runs applyAttributes after the superclass has applied its
 * styling, so the typeface set here replaces any typeface from XML. In the layout editor the font
 * is left unchanged.
 */
package rs.solrivan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import rs.solrivan.R;
import android.support.v7.widget.AppCompatButton;
import unnamed.FontLoader;

public class FontButton extends AppCompatButton {

    public FontButton(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public final void applyAttributes(Context context, AttributeSet attrs) {

        if (isInEditMode()) return;

        // Buttons created in code, and XML without fontIndex, use index 0.
        int styleValue = 0;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontButton);
            styleValue = typedArray.getInt(R.styleable.FontButton_fontIndex, 0);
            typedArray.recycle();
        }

        Typeface typeface = FontLoader.getTypeface(context, styleValue);
        setTypeface(typeface);
    }
}
