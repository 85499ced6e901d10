/*
 * A tab titled from R.string.tab_services whose screens, in order, are television, the internet
 * pager and telephony, each made by its factory.
 */
package unnamed;

import android.support.v4.app.Fragment;

import rs.solrivan.R;

public class ServicesFragment extends TabFragment {

    public static ServicesFragment newInstance() {
        return new ServicesFragment();
    }

    @Override public int getTitle() {
        return R.string.tab_services;
    }

    @Override public Fragment[] createScreens() {
        return new Fragment[] {TelevisionFragment.newInstance(), InternetPagerFragment.newInstance(),
                TelephonyFragment.newInstance()};
    }
}
