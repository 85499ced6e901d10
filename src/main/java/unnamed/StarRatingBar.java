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

    public StarRatingBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Runs after the RatingBar constructor, so the helper reads attributes for an already
        // built bar.
        this.bitmapHelper.loadAttributes(attributeSet, i);
    }

    /**
     * Width becomes one tile per star; e.g. a 24 px tile and 5 stars request 120 px, then
     * resolveSizeAndState fits it to the spec. Height stays as super measured it, and without a
     * tile super's size stands.
     */
    @Override // android.widget.RatingBar, android.widget.AbsSeekBar, android.widget.ProgressBar, android.view.View
    public synchronized void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        Bitmap tileBitmap = this.bitmapHelper.getTileBitmap();
        if (tileBitmap != null) {
            setMeasuredDimension(View.resolveSizeAndState(tileBitmap.getWidth() * getNumStars(), i, 0), getMeasuredHeight());
        }
    }
}
