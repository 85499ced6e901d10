/*
 * A tab titled from R.string.tab_more whose only screen is the profile, made anew on each
 * createScreens call.
 */
package unnamed;

import android.support.v4.app.Fragment;

import rs.solrivan.R;

public class MoreFragment extends TabFragment {

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override public int getTitle() {
        return R.string.tab_more;
    }

    @Override public Fragment[] createScreens() {
        return new Fragment[] {ProfileFragment.newInstance()};
    }
}
