/*
 * Draws count dots evenly around a ring and colours the first activeCount of them as active.
 * computePoints runs from onSizeChanged when count is positive and fills points and pointRadius.
 * onDraw only reads them, so count must be set before the view is sized or no dots appear. A click
 * or startAnimation counts activeCount up from 0 to maxValue, redrawing and notifying
 * OnIndexChangedListener on each frame.
 */
package rs.solrivan.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Build;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rs.solrivan.R;
import unnamed.DeviceUtils;

public class CircleChart extends View {

    public int activeCount;
    public int count;
    /**
     * Target of the animation. It also sets the animation's duration.
     */
    public int maxValue;
    public List<PointF> points;
    public float pointRadius;
    public Paint inactivePaint;
    public Paint activePaint;
    public ValueAnimator animator;
    public OnIndexChangedListener listener;

    public CircleChart(Context context) {
        super(context);
        init();
    }

    public CircleChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {

        // In the layout editor this gives a half-filled 30-dot preview, since no other code sets
        // count there.
        if (isInEditMode()) {
            count = 30;
            activeCount = 15;
            pointRadius = DeviceUtils.dpToPx(getContext(), 4);
        }

        points = new ArrayList<>();
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint.setStyle(Paint.Style.FILL);
        // The copy constructor carries over the anti-alias flag and fill style, so only the colour
        // differs between the two paints.
        activePaint = new Paint(inactivePaint);

        inactivePaint.setColor(ContextCompat.getColor(getContext(),
                R.color.beige_dark));
        activePaint.setColor(ContextCompat.getColor(getContext(),
                R.color.green));

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation();
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {

        for (int i = 0; i < points.size(); i++) {
            PointF point = points.get(i);
            // Index i is active when i < activeCount. An activeCount of 0 leaves every dot
            // inactive.
            Paint paint = i <= activeCount - 1 ? activePaint : inactivePaint;
            canvas.drawCircle(point.x, point.y, pointRadius, paint);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startAnimation() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            // Cancelling first stops an older animator from writing activeCount alongside the new
            // one.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            // Counts from 0 up to maxValue at 30 ms per dot; maxValue 20 runs 600 ms. The listener,
            // when set, is called on every frame.
            animator = ValueAnimator.ofInt(0, maxValue);
            animator.setDuration(maxValue * 30);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    activeCount = (int) animation.getAnimatedValue();
                    if (listener != null) listener.onIndexChanged(activeCount);
                    invalidate();
                }
            });
            animator.start();
        }
    }

    public interface OnIndexChangedListener {
        void onIndexChanged(int index);
    }

    public final void computePoints(int w, int h) {

        // Count 30 gives 12° and count 7 about 51.4°, so the dots are evenly spaced. count must be
        // non-zero.
        float angle = 360f / count;
        float centerx = w / 2;
        float centery = h / 2;
        // Uses half of the smaller side, so the ring fits the view.
        float radius = w > h ? h / 2 : w / 2;
        // The circumference is split into count * 4 slots. For radius 100 and count 30: 628.3 /
        // 120 ≈ 5.24. The ring is then pulled in by this amount so the dots stay inside the view.
        pointRadius = (float) (radius * 2 * Math.PI) / (count * 4);
        radius -= pointRadius;

        // Points are laid out clockwise starting at the top
        points.clear();
        float currentAngle = 0;
        for (int i = 0; i < count; i++) {
            // Subtracting 90° moves angle zero from the right side to the top. Because y grows
            // downward, increasing angles run clockwise.
            float x = centerx + (float) (radius * Math.cos(Math.toRadians(currentAngle - 90)));
            float y = centery + (float) (radius * Math.sin(Math.toRadians(currentAngle - 90)));
            PointF point = new PointF(x, y);
            points.add(point);
            currentAngle += angle;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // With count 0 points stays empty and nothing is drawn.
        if (count > 0) {
            computePoints(w, h);
        }
    }
}
