package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * A pager of fragments whose pages each have an icon and a selected icon; the page indicator
 * shows the selected icon of the current page, and a click on it turns to the next page.
 */
public abstract class PageClickCallback extends FragmentPagerAdapter {

    /**
     * Set by whoever attaches the adapter; while it is null, indicator clicks do nothing.
     */
    public ViewPager pager;

    public PageClickCallback(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract int getIcon(int position);

    public abstract int getSelectedIcon(int position);

    public abstract AppFragment createFragment(int position);

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public void onIndicatorClick(ImageView indicator, int position) {
        if (pager != null) {
            // Wraps from the last page to the first: with 3 pages, position 2 goes to 0.
            // getCount() must not be 0.
            pager.setCurrentItem((position + 1) % getCount(), true);
        }
    }

    public void updateIndicator(ImageView indicator, int position) {
        indicator.setImageResource(getSelectedIcon(position));
    }
}
