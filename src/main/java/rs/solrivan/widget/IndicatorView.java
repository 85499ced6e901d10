/*
 * Draws a row of dots with one highlighted, as for a page indicator. Callers set count and
 * activeIndex, each setter invalidating; onMeasure sizes the view to fit exactly count dots, and
 * onDraw places them left to right using the radius and spacing fixed in initPaints.
 */
package rs.solrivan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import android.support.v4.content.ContextCompat;

import rs.solrivan.R;

public class IndicatorView extends View {
	public int activeIndex;
	public int count;
	public int radius;
	public int spacing;
	public Paint inactivePaint;
	public Paint activePaint;

	public IndicatorView(Context context) {
		super(context);
		initPaints();
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public IndicatorView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		initPaints();
	}

	/**
	 * Radius is 4 dp and each gap four radii; both paints start in the same color, so the active
	 * dot only stands out after setColors.
	 */
	public final void initPaints() {
		this.radius = dpToPx(4);
		this.spacing = radius * 4;

		inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(ContextCompat.getColor(getContext(), R.color.primary));

		activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(ContextCompat.getColor(getContext(), R.color.primary));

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
		for (int i = 0; i < count; i++) {
			int centerX = radius;

			if (i > 0) {
				// Each dot advances one diameter plus the gap: at density 1, radius 4 and spacing
				// 16 give centers 4, 28 and 52.
				centerX += (radius * 2 + spacing) * i;
			}

			canvas.drawCircle(centerX, radius, radius, activeIndex == i ? activePaint : inactivePaint);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The measure specs are not consulted; three dots at density 1 give 24 + 32 = 56 px wide,
		// ending at the last dot's right edge, and 8 px tall.
		setMeasuredDimension(radius * 2 * count + spacing * (count - 1), radius * 2);
	}

	public void setCount(int count) {
		this.count = count;
		this.invalidate();
	}

	public void setActiveIndex(int activeIndex) {
		this.activeIndex = activeIndex;
		this.invalidate();
	}
}
