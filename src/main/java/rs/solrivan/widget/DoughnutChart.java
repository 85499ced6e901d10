/*
 * Draws a doughnut chart: a sector for value percent (0–100) starting at the top, the rest in a
 * background colour, a centre disc that forms the hole, and two border rings. setValue either
 * shows the value at once or, after 500 ms, animates displayedValue up from 0 with a bounce. A
 * click replays the animation. onSizeChanged sets arcBounds, centerX and radius from the width
 * alone, so the chart is laid out as a square, and drawing needs a size first.
 */
package rs.solrivan.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.support.v4.content.ContextCompat;

import rs.solrivan.R;
import unnamed.MessageDisplay;

public class DoughnutChart extends View {

    /**
     * Target percentage. onDraw draws displayedValue, which the animator moves toward this.
     */
    public float value;
    public Paint progressPaint;
    public Paint borderPaint;
    public Paint emptyPaint;
    public Paint centerPaint;
    public RectF arcBounds;
    public float displayedValue;
    public int radius;
    public int centerX;
    public int padding;
    public ValueAnimator animator;

    public DoughnutChart(Context context) {
        super(context);
        init();
    }

    public DoughnutChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoughnutChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {

        padding = getContext().getResources().getDimensionPixelSize(R.dimen.padding_doughnut) + 3;

        //REMAINING SECTOR PAINT
        emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyPaint.setStyle(Paint.Style.FILL);
        emptyPaint.setColor(ContextCompat.getColor(getContext(),
                R.color.background_doughnut));

        //PROGRESS SECTOR PAINT
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setColor(MessageDisplay.getColor(getContext()));

        //CENTER PAINT
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(Color.WHITE);

        //BORDER PAINT
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(ContextCompat.getColor(getContext(),
                R.color.border_doughnut));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startAnimation();
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (isInEditMode()) {
            // In the layout editor this shows a half-filled preview.
            displayedValue = 50;
        }

        // A value of 25 gives 90 degrees.
        float degrees = displayedValue / 100f * 360;

        // With useCenter set to true both arcs are filled wedges to the centre. The centre disc
        // drawn next covers their inner part.
        canvas.drawArc(arcBounds, 270, degrees, true, progressPaint);
        canvas.drawArc(arcBounds, 270 + degrees, 360 - degrees, true, emptyPaint);
        // centerX is also used as the y centre, because the chart is drawn in a w-by-w square.
        canvas.drawCircle(centerX, centerX, radius, centerPaint);
        // The outer ring is drawn 3 px inside half the width, and the second ring at radius -
        // padding + 3.
        canvas.drawCircle(centerX, centerX, centerX - 3, borderPaint);
        canvas.drawCircle(centerX, centerX, radius - padding + 3, borderPaint);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startAnimation() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }

            // A value of 80 gives 1120 ms. Values below about 57 get the 800 ms floor.
            int duration = Math.max((int) (value * 1400f / 100), 800);

            animator = ValueAnimator.ofFloat(0, value);
            animator.setDuration(duration);
            animator.setInterpolator(new BounceInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    displayedValue = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
    }

    public void setValue(float value, boolean animated) {
        this.value = value;
        // This check uses > where startAnimation uses >=, so on API 11 itself the value is shown
        // without animation.
        if (animated && Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Until the delayed start, displayedValue keeps its previous value.
            postDelayed(new Runnable() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void run() {
                    startAnimation();
                }
            }, 500);
        } else {
            displayedValue = this.value;
            invalidate();
        }
    }

    public void setColor(int colorRes) {
        // colorRes is a colour resource id resolved here, not an ARGB value.
        progressPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    /**
     * Like setColor, it takes a colour resource id, here applied to the centre disc.
     */
    public void setBGColor(int colorRes) {
        centerPaint.setColor(ContextCompat.getColor(getContext(), colorRes));
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = w / 2;
        // Both axes use w, so the chart occupies a square sized by the width.
        arcBounds = new RectF(padding, padding, w - padding, w - padding);
        int diameter = w - padding;
        // The hole's radius is half of 65% of w - padding. With w 400 and padding 23: 377 * 65 /
        // 100 = 245, halved to 122.
        radius = diameter * 65 / 100 / 2;
    }
}
