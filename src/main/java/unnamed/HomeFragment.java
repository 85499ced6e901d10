/*
 * The home tab, titled by the tab_home string, with the dashboard as its single screen, created
 * fresh each time createScreens runs.
 */
package unnamed;

import android.support.v4.app.Fragment;

import rs.solrivan.R;

public class HomeFragment extends TabFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override public int getTitle() {
        return R.string.tab_home;
    }

    @Override public Fragment[] createScreens() {
        return new Fragment[] {DashboardFragment.newInstance()};
    }
}
