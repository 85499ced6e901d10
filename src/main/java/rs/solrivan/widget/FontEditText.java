/*
 * Gives an editable text field a typeface chosen by an integer index: each constructor passes its
 * attributes to loadFont, which reads the fontIndex styleable attribute and hands that index to
 * FontLoader.
 */
package rs.solrivan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import android.support.v7.widget.AppCompatEditText;
import unnamed.FontLoader;
import rs.solrivan.R;

public class FontEditText extends AppCompatEditText {
	public FontEditText(Context context) {
		super(context);
		loadFont(context, null);
	}

	public FontEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadFont(context, attrs);
	}

	public FontEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadFont(context, attrs);
	}

	/**
	 * Returns early in the layout editor's preview, so FontLoader is not called there; with no
	 * attributes, or without fontIndex set, index 0 is used.
	 */
	public final void loadFont(Context context, AttributeSet attrs) {
		if (isInEditMode()) {
			return;
		}

		int fontIndex = 0;
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontEditText);
			fontIndex = typedArray.getInt(R.styleable.FontEditText_fontIndex, 0);
			typedArray.recycle();
		}

		setTypeface(FontLoader.getTypeface(context, fontIndex));
	}
}
