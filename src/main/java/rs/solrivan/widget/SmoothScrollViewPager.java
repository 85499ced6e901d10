/*
 * Lengthens ViewPager's programmatic smooth scrolls: setCurrentItem records whether a smooth
 * scroll was requested, and the replacement Scroller installed by reflection reads that flag in
 * startScroll to use a fixed 800 ms duration. The flag lives on the pager and is shared with the
 * inner scroller, so it must be set before ViewPager starts the scroll.
 */
package rs.solrivan.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class SmoothScrollViewPager extends ViewPager {
	public boolean pendingSmoothScroll;

	public SmoothScrollViewPager(Context context) {
		super(context);
		initScroller();
	}

	public SmoothScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		// Consumed by the next startScroll; set only for a smooth scroll, which starts one.
		pendingSmoothScroll = smoothScroll;
		super.setCurrentItem(item, smoothScroll);
	}

	// Swaps the pager's scroller for one that slows down page changes made through setCurrentItem
	public final void initScroller() {
		try {
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);

			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);

			// Reuses ViewPager's own private interpolator so only the duration changes; if either
			// field lookup fails, the exception is printed and the default scroller stays in
			// place.
			scrollerField.set(this, new SmoothScroller(getContext(), (Interpolator) interpolatorField.get(null)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class SmoothScroller extends Scroller {
		public SmoothScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@SuppressWarnings("SuspiciousNameCombination")
		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, pendingSmoothScroll ? 800 : duration);
			// Clearing here means any later scroll started while the flag is clear keeps the
			// duration ViewPager passes.
			pendingSmoothScroll = false;
		}
	}
}
