package unnamed;

import rs.solrivan.R;

public class HomeFragment extends TabFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override public int getTitle() {
        return R.string.tab_home;
    }
}
