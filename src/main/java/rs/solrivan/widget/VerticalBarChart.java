/*
 * Draws a vertical bar chart with a dashed horizontal grid, a value scale on the left and a label
 * under each bar. setValues stores the bars, derives a rounded scale maximum and starts a grow-in
 * animation; onSizeChanged fixes the plot area; onDraw combines bars, maxValue, barWidth and
 * animationProgress. barWidth depends on both bar count and view width, so updateBarWidth runs
 * from setValues and onSizeChanged alike. Tapping the view replays the animation.
 */
package rs.solrivan.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rs.solrivan.R;
import unnamed.DeviceUtils;

public class VerticalBarChart extends View {
	public int barWidth;
	public int plotHeight;
	public int plotWidth;
	public int viewHeight;
	public int leftPadding;
	public int bottomPadding;
	public float maxValue;
	public Paint barPaint;
	public Paint labelPaint;
	public Paint valuePaint;
	public Paint gridPaint;
	public List<Bar> bars = new ArrayList<Bar>();
	/**
	 * Fraction of each bar's full height being drawn; the initial 1 shows bars at full height
	 * until setValues resets it.
	 */
	public float animationProgress = 1;

	public VerticalBarChart(Context context) {
		super(context);
		initPaints();
	}

	public VerticalBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public VerticalBarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	public final void initPaints() {
		barPaint = new Paint();
		barPaint.setStyle(Paint.Style.FILL);
		barPaint.setColor(ContextCompat.getColor(getContext(), R.color.chart_active_bar));

		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		labelPaint.setColor(Color.WHITE);
		labelPaint.setTextAlign(Paint.Align.CENTER);
		labelPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_chart_label));

		valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		valuePaint.setColor(Color.parseColor("#b2f47c"));
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.text_chart_value));

		int strokeWidth = DeviceUtils.dpToPx(getContext(), 2);

		gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setColor(Color.WHITE);
		// 102 of 255 is about 40% opacity; the dash pattern alternates 2 dp drawn and 2 dp
		// skipped.
		gridPaint.setAlpha(102);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setPathEffect(new DashPathEffect(new float[]{strokeWidth, strokeWidth}, 0));

		leftPadding = DeviceUtils.dpToPx(getContext(), 60);
		bottomPadding = DeviceUtils.dpToPx(getContext(), 30);

		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startAnimation();
			}
		});

		if (isInEditMode()) {
			bars.add(new Bar("JAN", 17));
			bars.add(new Bar("FEB", 19));
			bars.add(new Bar("MAR", 43));
			bars.add(new Bar("APR", 22));
			maxValue = 43;
		}
	}

	public void setColor(int res) {
		barPaint.setColor(ContextCompat.getColor(getContext(), res));
		invalidate();
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Grid lines span the full width, while the plot height leaves out the bottom strip that
		// holds the labels.
		this.plotWidth = w;
		this.viewHeight = h;
		this.plotHeight = h - bottomPadding;

		updateBarWidth();
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (!bars.isEmpty()) {
			for (int i = 0; i < 7; i++) {
				// Seven lines split the plot height into six bands, shifted down 2 px; the scale
				// value beside each runs from maxValue at the top to 0 at the bottom, e.g. 60, 50,
				// 40 down to 0 for a maximum of 60.
				int y = plotHeight * i / 6 + 2;

				canvas.drawPath(gridLinePath(y), gridPaint);
				canvas.drawText(String.valueOf(Math.round(maxValue - maxValue * i / 6)), leftPadding / 2, y + bottomPadding / 2, valuePaint);
			}

			for (int i = 0; i < bars.size(); i++) {
				Bar bar = bars.get(i);
				// Amounts to progress times plotHeight times value over maxValue: value 30 on a 60
				// scale with a 300 px plot and progress 1 gives 150 px.
				float barHeight = animationProgress * plotHeight * ((100 / maxValue * bar.value) / 100);
				// Each bar takes the first half of a slot two barWidths wide, leaving an equal gap
				// after it.
				float barLeft = leftPadding + i * 2 * barWidth;
				float barRight = barLeft + barWidth;

				canvas.drawRect(barLeft, plotHeight - barHeight, barRight, plotHeight, barPaint);
				canvas.drawText(bar.label.toUpperCase(), barLeft + barWidth / 2, viewHeight, labelPaint);
			}
		}
	}

	public final Path gridLinePath(int y) {
		Path path = new Path();
		path.moveTo(0, y);
		path.lineTo(plotWidth, y);
		return path;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void startAnimation() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
			animator.setDuration(1000);
			animator.setInterpolator(new BounceInterpolator());
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animator) {
					animationProgress = (float) animator.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
		}
	}

	public final void updateBarWidth() {
		if (!bars.isEmpty()) {
			// Integer division: width 460 px, left padding 60 px and four bars give 400 / 8 = 50
			// px bars starting at 60, 160, 260 and 360.
			barWidth = (plotWidth - leftPadding) / (bars.size() * 2);
		}
	}

	public void setValues(List<Bar> values) {
		this.bars = values;

		updateBarWidth();

		for (Bar bar : bars) {
			// maxValue is only ever raised here, so it keeps a larger maximum from an earlier
			// call; the winning value is floored before rounding.
			if (maxValue < bar.value) {
				maxValue = (float) Math.floor(bar.value);
			}
		}

		// Round the scale maximum up to a multiple of 60
		maxValue = (float) (Math.ceil(maxValue / 60) * 6 * 10);

		// On newer platforms the bars restart from zero height and grow after 200 ms; otherwise
		// they are redrawn at full height.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			animationProgress = 0;
			postDelayed(new Runnable() {
				@Override
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				public void run() {
					startAnimation();
				}
			}, 200);
		} else {
			invalidate();
		}
	}
	
	public static class Bar {
		public String label;
		public float value;

		public Bar(String label, float value) {
			this.label = label;
			this.value = value;
		}
	}
}
