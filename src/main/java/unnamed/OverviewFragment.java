package unnamed;

import android.support.v4.app.Fragment;

import rs.solrivan.R;

public class OverviewFragment extends TabFragment {

    public static OverviewFragment newInstance() {
        return new OverviewFragment();
    }

    @Override public int getTitle() {
        return R.string.tab_overview;
    }

    @Override public Fragment[] createScreens() {
        return new Fragment[] {DeviceListFragment.newInstance()};
    }
}
