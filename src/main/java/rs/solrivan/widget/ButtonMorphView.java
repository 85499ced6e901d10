/*
 * Draws a vertical column of filled circles and animates a blob that stretches from one circle's
 * rest position down to the next. A click or startAnimation launches circleCount - 1 animators of
 * 300 ms each, staggered so they run back to back. Each animator writes activeIndex and progress,
 * and onDraw reads these to place the sliding circle and the connecting morph shape. onSizeChanged
 * derives the vertical spacing and the x geometry of the morph, so positions are meaningful only
 * after the view has a size. An optional AnimationListener hears about each finished step and
 * about the last one.
 */
package rs.solrivan.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.support.v4.content.ContextCompat;

import rs.solrivan.R;
import unnamed.DeviceUtils;

public class ButtonMorphView extends View {

    /**
     * Circle radius in pixels, set in init from DeviceUtils.dpToPx(context, 28).
     */
    public int radius;
    /**
     * Vertical distance from the top and bottom of the morph to its flat ends. It is set in
     * onSizeChanged.
     */
    public float inset;
    public float startX;
    public float endX;
    public int padding;
    public int spacing;
    /**
     * Fraction from 0 to 1 of the step that is running. The update listener writes it.
     */
    public float progress;
    public int centerX;
    /**
     * The circle currently sliding in. Circles below this index are drawn at rest.
     */
    public int activeIndex = 0;

    public Paint paint;
    public Path path;

    /**
     * Number of circles. onSizeChanged divides the height by it, so set it before layout.
     */
    public int circleCount = 3;

    public ButtonMorphView(Context context) {
        super(context);
        init();
    }

    public ButtonMorphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButtonMorphView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ButtonMorphView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public final void init() {

        padding = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_small);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(),
                R.color.blue));

        radius = DeviceUtils.dpToPx(getContext(), 28);
        path = new Path();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click passes no listener, so no step callbacks are delivered.
                startAnimation((AnimationListener) null);
            }
        });
    }

    /**
     * Builds a shape between vertical edges at startX and endX, from top + inset down to top +
     * circleDiameter - inset. Its sides bow through quadratic curves whose control points move by
     * morph. The integer part 3 * radius / 2 is 42 for radius 28, so morph is -16.8 at progress 0
     * and bows both sides outward. It is flat at 0.4 and pinches inward after that.
     */
    public final void drawMorph(Canvas canvas, float top, float circleDiameter, float progress) {

        float morph = 3 * radius / 2 * (progress - 0.4f);
        float centerY = top + circleDiameter / 2;

        float topY = top + inset;
        float bottomY = top + circleDiameter - inset;
        // Early in a step the slide distance is below 2 * inset, and this clamp stops the top and
        // bottom from crossing.
        if (bottomY < topY) bottomY = topY;

        path.reset();
        path.moveTo(startX, topY);
        path.quadTo(startX + morph, centerY,
                startX, bottomY);
        path.lineTo(endX, bottomY);
        path.quadTo(endX - morph, centerY,
                endX, topY);
        canvas.drawPath(path, paint);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void startAnimation(final AnimationListener listener) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            // Every animator is started at once but delayed i * 300 ms, so step 1 runs from 0 to
            // 300 ms and step 2 from 300 to 600 ms. Below Honeycomb nothing animates.
            for (int i = 0; i < circleCount - 1; i++) {

                final int step = i + 1;
                ValueAnimator animation = ValueAnimator.ofFloat(0, 1f);
                animation.setDuration(300);
                animation.setStartDelay(i * 300);
                animation.setInterpolator(new FastOutSlowInInterpolator());
                animation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // activeIndex moves to this step only when its delayed animator actually
                        // starts.
                        activeIndex = step;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onStepEnd(step);

                            // onFinished fires only for the last step, and only when a listener
                            // was passed.
                            if (step == circleCount - 1) {
                                listener.onFinished();
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // All animators share this field. Because the delays equal the durations,
                        // each step writes it in turn.
                        progress = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animation.start();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The first circle's centre sits padding + radius below the top.
        int offset = padding + radius;
        for (int i = 0; i <= activeIndex; i++) {
            if (i == activeIndex) {
                // The moving circle starts at the previous circle's rest position and slides down
                // by spacing * progress. At progress 1 it reaches offset + spacing * i and the
                // morph is no longer drawn.
                float startY = offset + spacing * (i - 1);
                float slideY = spacing * progress;
                if (progress < 1) {
                    drawMorph(canvas, startY, slideY, progress);
                }
                canvas.drawCircle(centerX, startY + slideY, radius, paint);
            } else {
                float startY = offset + spacing * i;
                canvas.drawCircle(centerX, startY, radius, paint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // h / circleCount is integer division before scaling. For h 600, 3 circles, radius 28 and
        // padding 8: 600 / 3 = 200, times 1.5 is 300, minus 36 gives 264.
        spacing = (int) (h / circleCount * 1.5) - radius - padding;

        // startX and endX are where the circle's outline lies 30° above the horizontal: cos 30° ≈
        // 0.866, so radius 28 gives ±24.2 around centerX. inset = radius * sin 30° = 14 is the
        // matching vertical offset. centerX = radius puts the circles against the left edge.
        float offset = radius * (float) Math.cos(Math.toRadians(30));
        centerX = radius;
        startX = centerX - offset;
        endX = centerX + offset;
        inset = radius * (float) Math.sin(Math.toRadians(30));
    }

    public interface AnimationListener {
        void onStepEnd(int step);

        void onFinished();
    }
}
