/*
 * Static helpers that work out RecyclerView scrollbar extent, offset and range from the first and
 * last laid-out children. Each returns 0 when there are no children, no items or a missing child.
 * With smooth scrollbars off, the values are counted in items. With them on, the values are in
 * pixels, scaling the average size of the laid-out children to the whole list.
 */
package unnamed;

import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ScrollCalculator {

    public static int computeScrollExtent(RecyclerView.State state, OrientationHelper helper, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled){

        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }

        if (!smoothScrollbarEnabled) {
            // Counts the items spanned, inclusive: positions 3 and 7 give 5.
            return Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
        } else {
            final int extend = helper.getDecoratedEnd(endChild) - helper.getDecoratedStart(startChild);

            // Capped at the total space, so children that reach past the visible area cannot make
            // the extent larger than that space.
            return Math.min(helper.getTotalSpace(), extend);
        }
    }


    public static int computeScrollOffset(RecyclerView.State state, OrientationHelper helper, View startChild, View endChild, RecyclerView.LayoutManager layoutManager, boolean smoothScrollbarEnabled, boolean reverseLayout){
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }

        final int minPosition = Math.min(layoutManager.getPosition(startChild),
                layoutManager.getPosition(endChild));
        final int maxPosition = Math.max(layoutManager.getPosition(startChild),
                layoutManager.getPosition(endChild));
        // In reverse layout, the items before are the ones after the highest position. With 100
        // items and positions 10 to 14 this gives 85; otherwise it gives 10.
        final int itemsBefore = reverseLayout
                ? Math.max(0, state.getItemCount() - maxPosition - 1) : Math.max(0, minPosition);
        if (!smoothScrollbarEnabled) {
            return itemsBefore;
        }
        final int laidOutArea = Math.abs(helper.getDecoratedEnd(endChild)
                - helper.getDecoratedStart(startChild));
        final int itemRange = Math.abs(layoutManager.getPosition(startChild) - layoutManager.getPosition(endChild)) + 1;
        final float avgSizePerRow = (float) laidOutArea / itemRange;

        // Example: 500 px over 5 items gives 100 px per row. With 10 items before and the first
        // child starting 40 px above the padded start, the result is 10*100+40 = 1040.
        return Math.round(itemsBefore * avgSizePerRow + (helper.getStartAfterPadding() - helper.getDecoratedStart(startChild)));
    }

    public static int computeScrollRange(RecyclerView.State state, OrientationHelper helper, View startChild, View endChild, RecyclerView.LayoutManager layoutManager,boolean smoothScrollbarEnabled){
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || startChild == null || endChild == null) {
            return 0;
        }
        if (!smoothScrollbarEnabled) {
            return state.getItemCount();
        }

        final int laidOutArea = helper.getDecoratedEnd(endChild)
                - helper.getDecoratedStart(startChild);
        final int laidOutRange = Math.abs(layoutManager.getPosition(startChild)
                - layoutManager.getPosition(endChild)) + 1;
        // Example: 500 px over 5 items, with 100 items in total, gives 10000.
        return (int) ((float) laidOutArea / laidOutRange * state.getItemCount());

    }
}
