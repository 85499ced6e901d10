/*
 * Sets a TextView's typeface from an integer fontIndex attribute, read once in loadFont when any
 * constructor runs, and turns on smoother text rendering.
 */
package rs.solrivan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.FontLoader;
import rs.solrivan.R;

public class FontTextView extends TextView {
	public FontTextView(Context context) {
		super(context);
		loadFont(context, null);
	}

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadFont(context, attrs);
	}

	public FontTextView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		loadFont(context, attrs);
	}

	public final void loadFont(Context context, AttributeSet attrs) {
		if (isInEditMode()) {
			return;
		}

		// Stays 0 when there are no attributes or fontIndex is absent.
		int fontIndex = 0;
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
			fontIndex = typedArray.getInt(R.styleable.FontTextView_fontIndex, 0);
			typedArray.recycle();
		}

		setTypeface(FontLoader.getTypeface(context, fontIndex));
		// OR-ing keeps any flags already on the paint while adding subpixel text positioning and
		// anti-aliasing.
		setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}
}
