/*
 * A circular slider: a stroked ring split into a fixed minimum arc, a selected arc and the
 * remaining background, with a round thumb that follows touches. handleTouch turns a touch into a
 * clockwise angle from the top, clamps it against minimumAngle and passes it to setAngle. setAngle
 * and setProgress keep angle (0–360 degrees) and progress (0–100 percent) in step, and the
 * updatingAngle flag marks which one led. onSizeChanged sets the centre and radius that
 * updateThumb needs. A listener hears each progress change.
 */
package rs.solrivan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.content.ContextCompat;

import rs.solrivan.R;
import unnamed.DeviceUtils;

public class CircularSeekBar extends View {

    public float progress;
    public float angle = 0;
    /**
     * Degrees below which the thumb cannot rest. setMinimumPercent sets it, and it is drawn as the
     * first arc.
     */
    public float minimumAngle = 0;
    public float thumbX;
    public float thumbY;
    public int thumbSize;
    public int borderWidth;
    public int activeThumbSize;
    public float centerX;
    public float centerY;
    public float radius;
    public RectF arcBounds = new RectF();
    public Paint arcPaint;
    public Paint thumbPaint;
    public Paint thumbBorderPaint;
    public int progressColor;
    public int secondaryColor;
    public int backgroundColor;
    public OnSeekBarChangeListener listener;
    /**
     * True from ACTION_DOWN until ACTION_UP. It enlarges the thumb and drives the parent-intercept
     * request.
     */
    public boolean touching = false;
    /**
     * Set by setAngle just before it calls setProgress, so the angle already chosen is not
     * recomputed from the percentage. setProgress clears it.
     */
    public boolean updatingAngle = false;

    public CircularSeekBar(Context context) {
        super(context);
        init();
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {

        int strokeWidth = DeviceUtils.dpToPx(getContext(), 7);
        thumbSize = DeviceUtils.dpToPx(getContext(), 24);
        activeThumbSize = DeviceUtils.dpToPx(getContext(), 27);
        borderWidth = DeviceUtils.dpToPx(getContext(), 2);

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setColor(ContextCompat.getColor(getContext(),
                R.color.white));

        thumbBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbBorderPaint.setStyle(Paint.Style.STROKE);
        thumbBorderPaint.setColor(ContextCompat.getColor(getContext(),
                R.color.green_border));
        thumbBorderPaint.setStrokeWidth(borderWidth);

        progressColor = ContextCompat.getColor(getContext(),
                R.color.green_progress);
        secondaryColor = ContextCompat.getColor(getContext(),
                R.color.green_transparent);
        backgroundColor = ContextCompat.getColor(getContext(),
                R.color.green_dark);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // This listener runs before onTouchEvent, so it sees touching as left by the
                // previous event. Returning false lets onTouchEvent still handle the event.
                v.getParent().requestDisallowInterceptTouchEvent(touching);
                return false;
            }
        });
    }

    /**
     * The angle is measured clockwise from the top. Subtracting π/2 converts it to the standard
     * angle from the x axis, so 0 puts the thumb at (centerX, centerY - radius).
     */
    public final void updateThumb(double angleRadians) {
        thumbX = (float) (centerX + radius * Math.cos(angleRadians - Math.PI / 2));
        thumbY = (float) (centerY + radius * Math.sin(angleRadians - Math.PI / 2));
    }

    public final void handleTouch(float x, float y) {

        // Clockwise angle from the top of the circle, in degrees
        double angleRadians = Math.atan2(x - centerX, centerY - y);
        // Adding 360 and taking the remainder maps atan2's range of -180..180 into 0..360. For
        // example, -90, the left side, becomes 270.
        float angle = (float) ((float) (Math.toDegrees(angleRadians) + 360) % 360.0);
        if (angle < 0) {
            angle = (float) (angle + 2 * Math.PI);
        }

        // A touch inside the excluded arc snaps. In its upper half it moves to minimumAngle, and
        // in the lower half it jumps to 360. With a minimum of 90, a touch at 60 gives 90 and a
        // touch at 30 gives 360.
        if (angle < minimumAngle) {
            if (angle > minimumAngle / 2) {
                angle = minimumAngle;
            } else {
                angle = 360;
            }
            // The radians are recomputed so the thumb sits at the snapped angle.
            angleRadians = Math.toRadians(angle);
        }

        updateThumb(angleRadians);
        setAngle(angle);
        invalidate();
    }

    public float getAngle() {
        return angle;
    }

    public float getProgress() {
        return progress;
    }

    public OnSeekBarChangeListener getSeekBarChangeListener() {
        return listener;
    }

    @Override
    public void onDraw(Canvas canvas) {

        arcPaint.setColor(progressColor);
        // drawArc measures from three o'clock clockwise, so 270 is the top. The three arcs cover
        // 0..minimum, minimum..angle and angle..360.
        canvas.drawArc(arcBounds, 270, minimumAngle, false, arcPaint);

        if (angle != minimumAngle) {
            arcPaint.setColor(secondaryColor);
            canvas.drawArc(arcBounds, 270 + minimumAngle, angle - minimumAngle, false, arcPaint);
        }

        arcPaint.setColor(backgroundColor);
        canvas.drawArc(arcBounds, 270 + angle, 360 - angle, false, arcPaint);

        // The disc is inset by half the border width so the border stroke sits on its edge. The
        // larger thumb size is used while touching.
        int radius = touching ? activeThumbSize / 2 : thumbSize / 2;
        canvas.drawCircle(thumbX, thumbY, radius - borderWidth / 2, thumbPaint);
        canvas.drawCircle(thumbX, thumbY, radius, thumbBorderPaint);

        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        int width = getWidth();
        int height = getHeight();

        int size = (width > height) ? height : width;
        centerX = width / 2;
        centerY = height / 2;
        // Leaving half the enlarged thumb size on each side keeps the thumb inside the view.
        radius = (size - activeThumbSize) / 2;
        float left = centerX - radius;
        float right = centerX + radius;
        float top = centerY - radius;
        float bottom = centerY + radius;

        if (angle == 0) {
            thumbX = centerX;
            thumbY = centerY - radius;
        } else {
            updateThumb(Math.toRadians(angle));
        }

        arcBounds.set(left, top, right, bottom);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            // Other actions are consumed without moving the thumb.
            default:
                return true;
        }
        // DOWN and UP also move the thumb, so a tap jumps straight to the touched point.
        handleTouch(event.getX(), event.getY());
        return true;
    }

    public void setAngle(float angle) {
        this.angle = angle;
        // 90 degrees becomes 25 percent.
        float percent = this.angle / 360 * 100;
        updatingAngle = true;
        setProgress(percent);
    }

    public void setProgress(float progress) {

        // An unchanged value does nothing, not even notify the listener, but updatingAngle is
        // still cleared below.
        if (this.progress != progress) {
            this.progress = progress;
            if (!updatingAngle) {
                // A caller-set percentage drives the angle, so 25 becomes 90 degrees.
                this.angle = progress * 360 / 100;
                updateThumb(Math.toRadians(this.angle));
            }
            invalidate();
            if (listener != null) listener.onProgressChanged(this, getProgress());
        }
        updatingAngle = false;
    }

    public void setMinimumPercent(float percent) {
        this.minimumAngle = 360 * percent / 100;
        // Progress below the new minimum is raised to it. With updatingAngle cleared, setProgress
        // derives the angle from the percentage and notifies the listener.
        if (this.progress < percent) {
            updateThumb(Math.toRadians(this.minimumAngle));
            updatingAngle = false;
            setProgress(percent);
        }
    }

    public void setSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public interface OnSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar seekBar, float progress);
    }
}
