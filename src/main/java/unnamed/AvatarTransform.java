/*
 * A Glide transformation that circle-crops the image and, unless the colour is transparent, draws
 * a ring just inside its edge. Glide keys cached results by the transformation, so equals,
 * hashCode and updateDiskCacheKey all depend on the colour alone. ringWidth follows from the
 * screen density and is not part of the key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * The avatar as a circle; with a colour, a ring of that colour around it.
 */
public class AvatarTransform extends BitmapTransformation {

    public static final String ID = "unnamed.AvatarTransform";

    public final int color;
    public final float ringWidth;

    public AvatarTransform(Context context) {
        this(context, Color.TRANSPARENT);
    }

    public AvatarTransform(Context context, int color) {
        this.color = color;
        // Two density-independent pixels; on a screen with density 3 this is 6 pixels.
        this.ringWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
        if (color != Color.TRANSPARENT) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth);
            paint.setColor(color);
            // Example: for a 96-pixel square the radius is 48. With a 6-pixel ring the stroke is
            // drawn on radius 45, so its outer edge ends exactly at the circle's edge.
            float radius = Math.min(circle.getWidth(), circle.getHeight()) / 2f;
            new Canvas(circle).drawCircle(radius, radius, radius - ringWidth / 2, paint);
        }
        return circle;
    }

    @Override
    public boolean equals(Object o) {
        // Compares only the colour, in line with hashCode and the disk key, so instances with the
        // same colour share cached results.
        return o instanceof AvatarTransform && ((AvatarTransform) o).color == color;
    }

    @Override
    public int hashCode() {
        return (ID + color).hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Uses the same ID-plus-colour text as hashCode. Changing ID or this format leaves
        // existing disk-cache entries unmatched.
        messageDigest.update((ID + color).getBytes(CHARSET));
    }
}
