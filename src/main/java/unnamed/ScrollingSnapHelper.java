/*
 * Snaps a RecyclerView to an item chosen by subclasses, both after flings and after ordinary
 * scrolls come to rest. attachToRecyclerView installs this object as the fling listener and adds
 * the scroll listener. onFling asks findTargetSnapPosition for a position and starts a smooth
 * scroller whose onTargetFound moves by calculateDistanceToFinalSnap. The scroll listener calls
 * snapToTarget once scrolling goes idle after movement. Every path reads the attached view from
 * recyclerView, and scroller is built on attach for calculateFlingTarget.
 */
package unnamed;

import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public abstract class ScrollingSnapHelper extends RecyclerView.OnFlingListener {

    /**
     * Snaps only when the view goes idle after real movement, so an idle notification with no
     * scroll before it triggers no snap.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        boolean scrolled = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                snapToTarget();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }
    };
    public RecyclerView recyclerView;
    public Scroller scroller;

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager,
                                                       View targetView);
    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);
    public abstract int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);

    public RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
        return createSmoothScroller(layoutManager);
    }

    public final void detachFromRecyclerView() {
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(null);
    }

    public void attachToRecyclerView(final RecyclerView recyclerView) throws IllegalStateException {
        // Re-attaching the same view returns early, so the scroll listener is not added twice and
        // setupRecyclerView does not throw on this object's own fling listener.
        if (this.recyclerView == recyclerView) {
            return; // nothing to do
        }
        if (this.recyclerView != null) {
            // The old view is detached first; passing null only detaches and leaves the helper
            // with no view.
            detachFromRecyclerView();
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            setupRecyclerView();
            scroller = new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());
            // Snaps at once, so an item is aligned even before the user scrolls.
            snapToTarget();
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        // Either axis beyond the minimum is enough: with a minimum of 50, velocityX -80 and
        // velocityY 30 pass because 80 > 50. Returning false leaves the fling to the
        // RecyclerView's own handling.
        return (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity)
                && snapFling(layoutManager, velocityX, velocityY);
    }

    @Deprecated
    public LinearSmoothScroller createSmoothScroller(RecyclerView.LayoutManager layoutManager) {
        // Null here makes snapFling report the fling as not handled.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds spent per pixel; at 400 dpi this is 0.25 ms per pixel.
                return 100.0F / displayMetrics.densityDpi;
            }

            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
                if (recyclerView == null) {
                    // The associated RecyclerView has been removed so there is no action to take.
                    return;
                }
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // The time is based on the larger axis distance, so both axes finish together; a
                // zero time leaves the action unchanged.
                final int time = this.calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }

    public final void setupRecyclerView() throws IllegalStateException {
        // Only one fling listener can be set, so attaching where another is already present fails
        // instead of replacing it.
        if (recyclerView.getOnFlingListener() != null) {
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        }
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(this);
    }

    public final boolean snapFling(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }

        RecyclerView.SmoothScroller smoothScroller = createScroller(layoutManager);
        if (smoothScroller == null) {
            return false;
        }

        // NO_POSITION from the subclass means there is no snap target, and the fling is left to
        // the RecyclerView.
        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }

        smoothScroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(smoothScroller);
        return true;
    }

    public int[] calculateFlingTarget(int velocityX, int velocityY) {
        int[] outDist = new int[2];
        // Flings from the origin with unbounded limits, so the final coordinates are the distances
        // the fling would travel; a final X of 300 means 300 pixels to the right.
        scroller.fling(0, 0, velocityX, velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        outDist[0] = scroller.getFinalX();
        outDist[1] = scroller.getFinalY();
        return outDist;
    }

    public void snapToTarget() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        // After a nonzero snap, the following idle state calls this again; it then finds zero
        // distance and stops, which ends the chain.
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

}
