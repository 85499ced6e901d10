/*
 * Forwards attribute loading, drawable state changes and drawing to an AppCompatSeekBarHelper,
 * each after SeekBar's own handling.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatAccess.AppCompatSeekBarHelper;
import android.util.AttributeSet;
import android.widget.SeekBar;

import rs.solrivan.R;

/**
 * SeekBar with tinted drawables and tick marks, all handled by AppCompatSeekBarHelper.
 */
public class TintSeekBar extends SeekBar {

    public final AppCompatSeekBarHelper tintHelper;

    public TintSeekBar(Context context, AttributeSet attrs) {
        // The two-argument constructor, used by layout inflation, falls back to
        // R.attr.seekBarStyle as the default style.
        this(context, attrs, R.attr.seekBarStyle);
    }

    public TintSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.tintHelper = new AppCompatSeekBarHelper(this);

        tintHelper.loadFromAttributes(attrs, defStyle);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        // Forwarding lets the helper update its tints for the new drawable state.
        tintHelper.drawableStateChanged();
    }

    @Override
    public void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();

        tintHelper.jumpDrawablesToCurrentState();
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Tick marks are drawn after the bar itself, so they appear on top of it.
        tintHelper.drawTickMarks(canvas);
    }
}
