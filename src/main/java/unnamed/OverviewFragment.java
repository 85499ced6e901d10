package unnamed;

import rs.solrivan.R;

public class OverviewFragment extends TabFragment {

    public static OverviewFragment newInstance() {
        return new OverviewFragment();
    }

    @Override public int getTitle() {
        return R.string.tab_overview;
    }
}
