/*
 * Animates a single indicator image as a ViewPager changes page, and reports taps on it. On each
 * page selection the image shrinks to nothing about its centre over 400 ms. When that ends,
 * callback.updateIndicator receives the new position and the image grows back over 400 ms.
 * selectedPosition is shared between onPageSelected and the click handler, so a tap reports the
 * most recently selected page.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

public class PageIndicatorListener implements ViewPager.OnPageChangeListener {

    public int selectedPosition = 0;
    public ImageView indicatorView;
    public PageClickCallback callback;
    public ScaleAnimation shrinkAnimation;
    public ScaleAnimation growAnimation;

    public PageIndicatorListener(final PageClickCallback callback, final ImageView indicator, int currentPosition) {
        this.callback = callback;
        this.selectedPosition = currentPosition;
        this.indicatorView = indicator;
        this.indicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onIndicatorClick(indicator, selectedPosition);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // Both animations are built once, on the first selection, and reused afterwards.
        if (shrinkAnimation == null) {
            shrinkAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            shrinkAnimation.setDuration(400);

            growAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            growAnimation.setDuration(400);
        }

        selectedPosition = position;

        // The end listener is replaced on each selection so that it captures the newest position;
        // the previous listener is discarded.
        shrinkAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callback.updateIndicator(indicatorView, position);
                indicatorView.startAnimation(growAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        indicatorView.startAnimation(shrinkAnimation);


    }
}
