/*
 * Rating bar whose measured width comes from a tile bitmap held by a helper, which reads the same
 * style attributes as the bar.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import rs.solrivan.R;

public class StarRatingBar extends RatingBar {
    public final ProgressBarTiler bitmapHelper = new ProgressBarTiler(this);

    public StarRatingBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.ratingBarStyle);
    }

    public StarRatingBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.bitmapHelper.loadAttributes(attributeSet, defStyleAttr);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Bitmap tileBitmap = this.bitmapHelper.getTileBitmap();
        if (tileBitmap != null) {
            // When a tile exists, the width becomes the tile width times the star count, resolved
            // against the parent spec. Five stars with a 24-pixel tile ask for 120 pixels, and the
            // height stays as the superclass measured it.
            setMeasuredDimension(View.resolveSizeAndState(tileBitmap.getWidth() * getNumStars(), widthMeasureSpec, 0), getMeasuredHeight());
        }
    }
}
