package unnamed;

import rs.solrivan.R;

public class MoreFragment extends TabFragment {

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override public int getTitle() {
        return R.string.tab_more;
    }
}
