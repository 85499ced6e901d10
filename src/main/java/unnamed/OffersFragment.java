package unnamed;

import rs.solrivan.R;

public class OffersFragment extends TabFragment {

    public static OffersFragment newInstance() {
        return new OffersFragment();
    }

    @Override public int getTitle() {
        return R.string.tab_offers;
    }
}
