/*
 * Applies a typeface picked by integer index to a TextInputLayout, following the same path as the
 * other font widgets here: each constructor calls loadFont with its attributes.
 */
package rs.solrivan.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import unnamed.FontLoader;
import android.support.design.widget.TextInputLayout;
import rs.solrivan.R;

public class FontInputLayout extends TextInputLayout {
  public FontInputLayout(Context context) {
    super(context);
    loadFont(context, null);
  }

  public FontInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadFont(context, attrs);
  }

  public FontInputLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    loadFont(context, attrs);
  }

  public final void loadFont(Context context, AttributeSet attrs) {
    if (isInEditMode()) {
      return;
    }

    // Index 3 applies only when no AttributeSet is given, as with the one-argument constructor;
    // when attributes exist but omit fontIndex, the getInt default of 0 is used instead.
    int fontIndex = 3;
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontInputLayout);
      fontIndex = typedArray.getInt(R.styleable.FontInputLayout_fontIndex, 0);
      typedArray.recycle();
    }

    setTypeface(FontLoader.getTypeface(context, fontIndex));
  }
}
