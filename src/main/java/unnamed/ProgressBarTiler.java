/*
 * Rebuilds a ProgressBar's drawables so that bitmaps are painted as a horizontally repeating tile
 * inside a rounded rectangle. loadAttributes reads the indeterminate and progress drawables from
 * the style and sends the first through wrapAnimation and the second through tileDrawable. It then
 * installs the results on the bar. tileDrawable walks wrappers and layer lists recursively, and
 * wraps tiled progress layers in a ClipDrawable so the bar's level decides how much of them shows.
 * The first bitmap found is kept for getTileBitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.support.v4.graphics.drawable.WrappedDrawable;
import android.support.v7.widget.TintTypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;

public class ProgressBarTiler {

    /**
     * The order matters: loadAttributes reads index 0 as the indeterminate drawable and index 1 as
     * the progress drawable.
     */
    public static
    final int[] PROGRESS_ATTRS = {android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable};
    public final ProgressBar progressBar;
    /**
     * Set once, to the first bitmap tileDrawable meets; later bitmaps are tiled but not recorded.
     */
    public Bitmap tileBitmap;

    public ProgressBarTiler(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Only an AnimationDrawable is rebuilt, keeping its one-shot flag and frame durations. Each
     * frame is tiled with clipping and set to level 10000, the maximum, so the clip shows the full
     * width. Any other drawable is returned unchanged.
     */
    public final Drawable wrapAnimation(Drawable indeterminateDrawable) {
        if (indeterminateDrawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) indeterminateDrawable;
            int frameCount = animation.getNumberOfFrames();
            AnimationDrawable newAnimation = new AnimationDrawable();
            newAnimation.setOneShot(animation.isOneShot());
            for (int i = 0; i < frameCount; i++) {
                Drawable frame = animation.getFrame(i);
                frame = tileDrawable(frame, true);
                frame.setLevel(10000);
                newAnimation.addFrame(frame, animation.getDuration(i));
            }
            newAnimation.setLevel(10000);
            return newAnimation;
        }
        return indeterminateDrawable;
    }

    public final Drawable tileDrawable(Drawable drawable, boolean onClip) {
        ShapeDrawable shapeDrawable;
        // A wrapper is changed in place, and the same wrapper object is returned by the final
        // return.
        if (drawable instanceof WrappedDrawable) {
            WrappedDrawable wrapper = (WrappedDrawable) drawable;
            Drawable tmpDrawable = wrapper.getWrappedDrawable();
            if (tmpDrawable != null) {
                tmpDrawable = tileDrawable(tmpDrawable, onClip);
                wrapper.setWrappedDrawable(tmpDrawable);
            }
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable dr = (LayerDrawable) drawable;
            int numberOfLayers = dr.getNumberOfLayers();
            Drawable[] drawables = new Drawable[numberOfLayers];
            for (int i = 0; i < numberOfLayers; i++) {
                int id = dr.getId(i);
                // Only the progress and secondary-progress layers get a clip, so the bar's level
                // can cut them. Other layers, such as the background, are tiled without one.
                boolean isProgress = id == android.R.id.progress || id == android.R.id.secondaryProgress;
                drawables[i] = tileDrawable(dr.getDrawable(i), isProgress);
            }
            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            // Layer ids are copied so the bar can still find its progress layers by id in the new
            // LayerDrawable.
            for (int i = 0; i < numberOfLayers; i++) {
                layerDrawable.setId(i, dr.getId(i));
            }
            return layerDrawable;
        } else if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Bitmap tileBitmap = bitmapDrawable.getBitmap();
            if (this.tileBitmap == null) {
                this.tileBitmap = tileBitmap;
            }
            shapeDrawable = new ShapeDrawable(createTileShape());
            // REPEAT tiles the bitmap across the width, while CLAMP extends its edge pixels
            // vertically.
            BitmapShader bitmapShader = new BitmapShader(tileBitmap, Shader.TileMode.REPEAT,
                    Shader.TileMode.CLAMP);
            shapeDrawable.getPaint()
                    .setShader(bitmapShader);
            // The original paint's colour filter is carried over so that a tint on the bitmap
            // still applies.
            shapeDrawable.getPaint()
                    .setColorFilter(bitmapDrawable.getPaint()
                            .getColorFilter());
            if (onClip) {
                return new ClipDrawable(shapeDrawable, Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
            }
            return shapeDrawable;
        }
        return drawable;
    }

    public final Shape createTileShape() {
        // The eight values are the x and y radii of the four corners, all 5 pixels.
        final float[] TILE_RADIUS = {5, 5, 5, 5, 5, 5, 5, 5};
        return new RoundRectShape(TILE_RADIUS, null, null);
    }

    public void loadAttributes(AttributeSet attrs, int progressBarStyle) {
        Context context = progressBar.getContext();

        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, PROGRESS_ATTRS, progressBarStyle, 0);
        Drawable indeterminateDrawable = a.getDrawableIfKnown(0);
        if (indeterminateDrawable != null) {
            indeterminateDrawable = wrapAnimation(indeterminateDrawable);
            progressBar.setIndeterminateDrawable(indeterminateDrawable);
        }
        Drawable progressDrawable = a.getDrawableIfKnown(1);
        if (progressDrawable != null) {
            Drawable tiledDrawable = tileDrawable(progressDrawable, false);
            progressBar.setProgressDrawable(tiledDrawable);
        }
        // The typed array is recycled only after both drawables have been read.
        a.recycle();
    }

    public Bitmap getTileBitmap() {
        return tileBitmap;
    }
}
