/*
 * Groups ViewPropertyAnimatorCompat animations so they share one duration, interpolator and
 * listener, and starts them together. start() pushes the settings onto each animator and swaps its
 * listener for listenerProxy. The proxy forwards the first start and, once every animator has
 * ended, a single end, then clears the started flags. While the set is started, the setters and
 * addAnimator ignore their input, and cancel() acts only on a started set.
 */
package unnamed;

import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimatorSet {
    public final ArrayList<ViewPropertyAnimatorCompat> animators;
    public ViewPropertyAnimatorListener listener;
    /**
     * -1 means unset: start() applies the duration only when it is 0 or more, so otherwise each
     * animator keeps its own.
     */
    public long duration = -1;
    public Interpolator interpolator;
    public boolean started;
    public final ViewPropertyAnimatorListenerAdapter listenerProxy = new ViewPropertyAnimatorListenerAdapter() {
        public boolean started = false;
        // Counts ends across all animators: with 3 animators the set's end fires on the third
        // onAnimationEnd, with a null view.
        public int count = 0;

        public void reset() {
            count = 0;
            started = false;
            // Also clears the set's started flag, so the set can be configured and started again.
            markNotStarted();
        }

        @Override
        public void onAnimationEnd(View view) {
            count++;
            if (count == animators.size()) {
                if (listener != null) {
                    listener.onAnimationEnd(null);
                }
                reset();
            }
        }

        @Override
        public void onAnimationStart(View view) {
            // Only the first animator start is forwarded; started stays true until reset after the
            // last end.
            if (started) return;
            started = true;
            if (listener != null) {
                listener.onAnimationStart(null);
            }
        }
    };

    public AnimatorSet() {
        animators = new ArrayList<>();
    }

    public AnimatorSet setDuration(long duration) {
        if (!started) {
            this.duration = duration;
        }
        return this;
    }

    public AnimatorSet setInterpolator(Interpolator interpolator) {
        if (!started) {
            this.interpolator = interpolator;
        }
        return this;
    }

    public AnimatorSet addAnimator(ViewPropertyAnimatorCompat animator) {
        if (!started) {
            animators.add(animator);
        }
        return this;
    }

    public AnimatorSet playBefore(ViewPropertyAnimatorCompat animator1, ViewPropertyAnimatorCompat animator2) {
        animators.add(animator1);
        // Delays animator2 by animator1's duration as read at this call, so it begins when
        // animator1 ends; a duration applied later by start() does not change this delay.
        animator2.setStartDelay(animator1.getDuration());
        animators.add(animator2);
        return this;
    }

    public AnimatorSet setListener(ViewPropertyAnimatorListener listener) {
        if (!started) {
            this.listener = listener;
        }
        return this;
    }

    public void cancel() {
        if (!started) return;
        for (ViewPropertyAnimatorCompat animator : animators) {
            animator.cancel();
        }
        started = false;
    }

    public void markNotStarted() {
        started = false;
    }

    public void start() {
        if (started) return;
        for (ViewPropertyAnimatorCompat animator : animators) {
            if (duration >= 0) animator.setDuration(duration);
            if (interpolator != null) animator.setInterpolator(interpolator);
            // reset the listener to ours. this way we can make sure to proxy
            // all calls back to the set's listener, and the set is marked not started at the end
            animator.setListener(listenerProxy);
            animator.start();
        }
        started = true;
    }
}
