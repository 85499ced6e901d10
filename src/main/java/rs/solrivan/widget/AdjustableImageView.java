/*
 * An ImageView that, when adjust-view-bounds is on and exactly one dimension is fixed by the
 * parent, sizes the other dimension itself from the drawable's aspect ratio. setAdjustViewBounds
 * mirrors the flag into a public field that onMeasure reads. isChildPressDelayed walks the parent
 * chain and decides whether the computed size may go past the size the parent offered. All other
 * cases fall back to ImageView's own measuring.
 */
package rs.solrivan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * Custom ImageView that makes default setAdjustViewBounds work at wrap content
 */
public class AdjustableImageView extends ImageView {

    public AdjustableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdjustableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustableImageView(Context context) {
        super(context);
    }

    /**
     * Copy of the flag, written by setAdjustViewBounds and read by onMeasure.
     */
    public boolean adjustViewBounds;

    /**
     * Returns true as soon as any ViewGroup ancestor answers shouldDelayChildPressedState with
     * true. The walk stops at the first parent that is not a ViewGroup. Below API 14 the result is
     * always false.
     */
    public final boolean isChildPressDelayed() {
        ViewParent parent = getParent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            while (parent != null && parent instanceof ViewGroup) {
                if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                    return true;
                }
                parent = parent.getParent();
            }
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {

            if (adjustViewBounds) {

                int dHeight = drawable.getIntrinsicHeight();
                int dWidth = drawable.getIntrinsicWidth();

                int height = MeasureSpec.getSize(heightMeasureSpec);
                int width = MeasureSpec.getSize(widthMeasureSpec);

                int hMode = MeasureSpec.getMode(heightMeasureSpec);
                int wMode = MeasureSpec.getMode(widthMeasureSpec);
                // Height is fixed and width is free, so width follows the drawable's ratio. For
                // example, a 200x100 drawable at an exact height of 300 gives a width of 600. This
                // needs a non-zero intrinsic height.
                if (hMode == MeasureSpec.EXACTLY && wMode != MeasureSpec.EXACTLY) {
                    int scaledWidth = height * dWidth / dHeight;
                    // Under a press-delaying ancestor the scaled width is used as is. Otherwise it
                    // is capped at the offered width, so 600 against 480 becomes 480.
                    if (isChildPressDelayed()) {
                        setMeasuredDimension(scaledWidth, height);
                        return;
                    } else {
                        setMeasuredDimension(Math.min(scaledWidth, width), Math.min(height, height));
                        return;
                    }
                } else if (wMode == MeasureSpec.EXACTLY && hMode != MeasureSpec.EXACTLY) {
                    // Width is fixed and height is free. A 200x100 drawable at a width of 400
                    // gives a height of 200, which is capped at the offered height unless an
                    // ancestor delays presses.
                    int scaledHeight = width * dHeight / dWidth;
                    if (isChildPressDelayed()) {
                        setMeasuredDimension(width, scaledHeight);
                        return;
                    } else {
                        setMeasuredDimension(Math.min(width, width), Math.min(scaledHeight, height));
                        return;
                    }
                }
            }

            // Reached when the flag is off, or when both or neither dimension is EXACTLY.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
        // The field is stored before delegating, so the next measure pass sees the new value.
        super.setAdjustViewBounds(adjustViewBounds);
    }
}
