package unnamed;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import rs.solrivan.R;

/**
 * The internet pages of the Services tab (mail, internet, UniFi, travel) in a pager of fixed
 * height, with the page indicator above it.
 */
public class InternetPagerFragment extends AppFragment {

    public static InternetPagerFragment newInstance() {
        return new InternetPagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_internet_pager, container, false);
        ViewPager pager = root.findViewById(R.id.internet_pager);
        MainTabsAdapter adapter = new MainTabsAdapter(getContext(), getChildFragmentManager());
        // The adapter needs the pager so that a click on the indicator can turn to the next page.
        adapter.pager = pager;
        pager.setAdapter(adapter);
        ImageView indicator = root.findViewById(R.id.internet_pager_indicator);
        // The indicator is set here for the starting page; the listener added next follows the
        // later page changes.
        adapter.updateIndicator(indicator, pager.getCurrentItem());
        pager.addOnPageChangeListener(new PageIndicatorListener(adapter, indicator, pager.getCurrentItem()));
        return root;
    }
}
