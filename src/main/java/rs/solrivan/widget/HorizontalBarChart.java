/*
 * Draws one horizontal bar filled from the left to a percentage of the view's width, with the
 * remainder painted in the background color. Callers start an animation through animateProgress or
 * animateProgressDelayed, whose animator writes progress and invalidates on each frame. onDraw
 * splits the cached width at that percentage; width and height are cached by onLayout and by
 * animateProgressDelayed, and onDraw reads only those cached fields.
 */
package rs.solrivan.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;

import android.support.v4.content.ContextCompat;

import rs.solrivan.R;

public class HorizontalBarChart extends View {
	/**
	 * Fill percentage, where 100 covers the whole width.
	 */
	public float progress;
	public int width;
	public int height;
	public Paint progressPaint;
	public Paint backgroundPaint;

	public HorizontalBarChart(Context context) {
		super(context);
		initPaints();
	}

	public HorizontalBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public HorizontalBarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public final void initPaints() {
		progressPaint = new Paint();
		progressPaint.setStyle(Paint.Style.FILL);
		progressPaint.setColor(ContextCompat.getColor(getContext(), R.color.primary));

		backgroundPaint = new Paint();
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_background));
	}

	/**
	 * Always animates upward from 0 to the target over one second with a bouncing ease, whatever
	 * the current progress is.
	 */
	public void animateProgress(float progress) {
		ValueAnimator animator = ValueAnimator.ofFloat(0, progress);
		animator.setDuration(1000);
		animator.setInterpolator(new BounceInterpolator());

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				HorizontalBarChart.this.progress = (float) animation.getAnimatedValue();
				invalidate();
			}
		});
		
		animator.start();
	}

	/**
	 * Caches the current size so onDraw has it before another layout pass, then starts the
	 * animation after 500 ms.
	 */
	public void animateProgressDelayed(final float progress, boolean animate) {
		width = getWidth();
		height = getHeight();

		postDelayed(new Runnable() {
			@Override
			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			public void run() {
				animateProgress(progress);
			}
		}, 500);
	}
	
	public void setColor(int res) {
		progressPaint.setColor(ContextCompat.getColor(getContext(), res));
		this.invalidate();
	}
	
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		width = getWidth();
		height = getHeight();
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		// In the layout preview the bar is shown half full.
		if (isInEditMode()) {
			progress = 50;
		}

		// Example: a width of 400 px at progress 25 gives a 100 px fill, with background from 100
		// to 400.
		float progressWidth = width * progress / 100;
		
		canvas.drawRect(0, 0, progressWidth, height, progressPaint);
		canvas.drawRect(progressWidth, 0, width, height, backgroundPaint);
	}
}
