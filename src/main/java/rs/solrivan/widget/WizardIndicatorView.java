/*
 * Draws a step indicator: a row of circles joined by line segments, with a small triangle at each
 * end. setActiveIndex animates the change through animationProgress, a 0 to 100 fill of the
 * segment leading into the active circle, and onDraw reads activeIndex and animationProgress to
 * color circles and split that segment. The triangles are built in onSizeChanged and must exist
 * before onDraw runs.
 */
package rs.solrivan.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class WizardIndicatorView extends View {
	public int activeIndex;
	public int count;
	public int radius;
	public int spacing;
	public Paint inactivePaint;
	public Paint activePaint;
	public Path topArrowPath;
	public Path bottomArrowPath;
	public ValueAnimator animator;
	public float animationProgress = 100;

	public WizardIndicatorView(Context context) {
		super(context);
		initPaints();
	}

	public WizardIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public WizardIndicatorView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initPaints();
	}

	public final void initPaints() {
		this.radius = dpToPx(8);
		this.spacing = radius * 7;

		inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setStrokeWidth(dpToPx(2));
		inactivePaint.setColor(Color.parseColor("#ededed"));

		activePaint = new Paint(inactivePaint);
		activePaint.setColor(Color.parseColor("#448aff"));

		if (isInEditMode()) {
			count = 3;
		}
	}

	public void setColors(int inactive, int active) {
		this.inactivePaint.setColor(inactive);
		this.activePaint.setColor(active);
		this.invalidate();
	}

	public int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	public void onDraw(Canvas canvas) {
		int lastCenterX = 0;

		for (int i = 0; i < count; i++) {
			int centerX = radius;
			Paint paint = inactivePaint;

			if (i > 0) {
				centerX += (radius * 2 + spacing) * i;
			}

			// Circles before the active one are always active-colored; the active circle itself
			// only once its segment is fully filled at 100.
			if (i <= activeIndex && (i != activeIndex || animationProgress == 100)) {
				paint = activePaint;
			}
			
			if (activeIndex == i) {
				int startX = lastCenterX + radius;
				int endX = centerX + radius;
				// Example with radius 8 px and spacing 56: centers are 8, 80 and 152, so for
				// active index 1 at progress 50 the segment runs from 16 to 88 and splits at 52.
				float midX = startX + (endX - startX) * animationProgress / 100;

				canvas.drawLine(startX, radius, midX, radius, activePaint);

				// The inactive remainder is drawn only mid-transition; at 100 the active line
				// already spans the whole segment.
				if (animationProgress != 0 && animationProgress != 100) {
					canvas.drawLine(midX, radius, endX, radius, inactivePaint);
				}
			} else {
				// Each segment runs from the previous circle's right edge to the current circle's
				// right edge, and the circle drawn next covers its last part.
				canvas.drawLine(lastCenterX + radius, radius, centerX + radius, radius, paint);
			}

			canvas.drawCircle(centerX, radius, radius, paint);

			lastCenterX = centerX;
		}

		canvas.drawPath(topArrowPath, activePaint);
		// The left triangle is always active-colored; the right one only once the last step is
		// active and fully filled.
		canvas.drawPath(bottomArrowPath, activeIndex == count - 1 && animationProgress == 100 ? activePaint : inactivePaint);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(radius * 2 * count + spacing * (count - 1), radius * 2);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		topArrowPath = new Path();

		float angle = 45;
		float offsetX = radius * (float) Math.cos(Math.toRadians(angle));
		float offsetY = radius * (float) Math.sin(Math.toRadians(angle));
		// At 45 degrees offsetX equals offsetY, so the base joins two points on the first circle's
		// right side and the tip sits three quarters of a radius further right.
		float arrowEdgeX = radius + offsetX;

		topArrowPath.moveTo(arrowEdgeX, radius - offsetY);
		topArrowPath.lineTo(arrowEdgeX + (radius * 3 / 4), radius);
		topArrowPath.lineTo(arrowEdgeX, radius + offsetX);
		topArrowPath.close();

		float end = w - radius - offsetX;

		bottomArrowPath = new Path();
		bottomArrowPath.moveTo(end, radius - offsetY);
		bottomArrowPath.lineTo(end - (radius * 3 / 4), radius);
		bottomArrowPath.lineTo(end, radius + offsetX);
		bottomArrowPath.close();
	}

	public void setCount(int count) {
		this.count = count;
		this.invalidate();
	}

	public void setActiveIndex(final int index) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (animator != null && animator.isRunning()) {
				animator.cancel();
			}

			boolean forward = activeIndex < index;

			// Forward sets the index at once and fills the new segment from 1 to 100 over 300 ms;
			// backward, which includes an equal index, drains the current segment from 100 to 0
			// and only then moves the index.
			animator = forward ? ValueAnimator.ofFloat(1, 100) : ValueAnimator.ofFloat(100, 0);
			animator.setDuration(300);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				public void onAnimationUpdate(ValueAnimator animator) {
					setAnimationProgress((float) animator.getAnimatedValue());
					invalidate();
				}
			});

			if (!forward) {
				animator.addListener(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// Restores progress to 100 so the newly active circle draws fully colored;
						// Animator.cancel also calls onAnimationEnd, so a superseded backward move
						// still lands on its index before the next move is computed.
						setAnimationProgress(100);
						assignActiveIndex(index);
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				});
			} else {
				this.activeIndex = index;
				this.animationProgress = 1;

				invalidate();
			}

			animator.start();
		} else {
			this.activeIndex = index;
			this.animationProgress = 100;

			invalidate();
		}
	}

	private void assignActiveIndex(int index) {
		activeIndex = index;
	}

	private void setAnimationProgress(float progress) {
		this.animationProgress = progress;
	}
}
