/*
 * Shows the intro pages in a ViewPager over a horizontally scrolling background that moves in
 * parallax as the pages scroll. Each selected page's icon, title and description are animated, and
 * the Skip and Next buttons change on the last page. IntroPagerAdapter inflates pages with the
 * inflater saved in onCreateView and tags each page with its position, and the page listeners use
 * those tags to find pages. Skip, or Next on the last page, calls finishIntro, which stores the
 * intro_shown preference and replaces the root fragment with LoginFragment. translateDistance is
 * measured after layout and then used by animateView as the starting vertical offset.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import rs.solrivan.App;
import rs.solrivan.MainActivity;
import rs.solrivan.R;
import rs.solrivan.widget.IndicatorView;

public class IntroFragment extends AppFragment {

    /**
     * This pixel value is used only until the runnable posted in onCreateView replaces it with a
     * measured distance.
     */
    public int translateDistance = 400;
    /**
     * Saved for IntroPagerAdapter.instantiateItem, so pages can only be created after onCreateView
     * has run.
     */
    public LayoutInflater inflater;


    public static IntroFragment newInstance() {
        return new IntroFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        View root = inflater.inflate(R.layout.fragment_intro, container, false);

        final HorizontalScrollView scroller = (HorizontalScrollView) root.findViewById(R.id.intro_scroller);
        final TextView btnNext = (TextView) root.findViewById(R.id.btn_next);
        final TextView btnSkip = (TextView) root.findViewById(R.id.btn_skip);
        final IndicatorView indicatorView = (IndicatorView) root.findViewById(R.id.indicator);

        // The adapter constructor calls getResources, so it has to be built while the fragment is
        // attached.
        final IntroPagerAdapter adapter = new IntroPagerAdapter();
        indicatorView.setCount(adapter.getCount());
        indicatorView.setColors(Color.parseColor("#33ffffff"), Color.parseColor("#7fffffff"));

        // On small screens the header is dropped and the scroller gets a gradient background
        // instead.
        if (DeviceUtils.isSmallScreen()) {
            scroller.setBackgroundResource(R.drawable.bg_intro_gradient);
            root.findViewById(R.id.header_layout).setVisibility(View.GONE);
        }

        final ViewPager pager = (ViewPager) root.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(2);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int width = pager.getWidth();
                // Progress is the pager's scroll position as a fraction of its total travel. With
                // width 1080 and three pages, the divisor is 2160; halfway from page 1 to page 2
                // gives (1080 + 540) / 2160 = 0.75.
                double parallaxDelayFactor = width * (adapter.getCount() - 1);
                double progressOnParallaxViewport = position * width + positionOffsetPixels;
                scrollParallax(scroller, progressOnParallaxViewport / parallaxDelayFactor);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                // Other pages fade out at the start of a drag, and only the page that then becomes
                // selected is restored to full alpha in onPageSelected.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // Hide every page except the current one while dragging
                    for (int i = 0; i < adapter.getCount(); i ++) {
                        // Pages are found by the position tag instantiateItem sets, because the
                        // pager's child order need not follow the adapter positions. With an
                        // offscreen limit of 2 every page of the three is attached.
                        if (i != pager.getCurrentItem())
                            pager.findViewWithTag(i).setAlpha(0);
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                indicatorView.setActiveIndex(position);

                // The page is found by its position tag, as child order need not match the page
                // position; null means the page is not attached yet, and then the animation and
                // button update below are skipped.
                View view = pager.findViewWithTag(position);
                if (view == null)
                    return;
                view.setAlpha(1);

                // Animate the icon, title and description of the selected page
                animateView(view.findViewById(R.id.intro_icon));
                animateView(view.findViewById(R.id.intro_title));
                animateView(view.findViewById(R.id.intro_description));

                // Show proper buttons
                if (position < adapter.getCount() - 1) {
                    btnSkip.setVisibility(View.VISIBLE);
                    btnNext.setText(R.string.intro_next);
                    btnNext.setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, R.drawable.arrow_next, 0);
                } else {
                    btnSkip.setVisibility(View.GONE);
                    btnNext.setText(R.string.intro_done);
                    btnNext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        });

        // Posted so it runs after layout, when getTop and getHeight hold measured values. The
        // result is the distance from the vertical middle of root to the indicator's top, and it
        // is negative if the indicator sits above the middle.
        root.post(new Runnable() {
            @Override
            public void run() {
                translateDistance = indicatorView.getTop() - root.getHeight() / 2;
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishIntro();
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pressing Next on the last page finishes the intro instead of advancing.
                int nextItem = pager.getCurrentItem() + 1;
                if (nextItem == adapter.getCount()) {
                    finishIntro();
                } else {
                    pager.setCurrentItem(nextItem, true);
                }
            }
        });

        return root;
    }


    /**
     * Maps the 0 to 1 fraction onto the scrollable range, so the scroll view must have a child.
     * For example, a 3000-pixel child in a 1080-pixel view gives maxScrollX 1920, and a factor of
     * 0.75 scrolls to 1440.
     */
    public final void scrollParallax(final HorizontalScrollView scrollView, double offsetFactor) {
        int width = scrollView.getWidth();
        int maxScrollX = scrollView.getChildAt(0).getWidth() - width;
        scrollView.scrollTo((int) (offsetFactor * maxScrollX), 0);
    }


    /**
     * The view fades in and grows from the middle of its bottom edge while rising from
     * translateDistance pixels below its resting place. The animation starts after 100 ms, lasts
     * 800 ms, and all three parts share the interpolator.
     */
    public final void animateView(View v) {
        // Fade in, scale up and translate from bottom
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new FastOutSlowInInterpolator());

        animationSet.addAnimation(
                new AlphaAnimation(.0f, 1.0f));
        animationSet.addAnimation(
                new ScaleAnimation(.0f, 1.0f, .0f, 1.0f, v.getWidth() / 2, v.getHeight()));
        animationSet.addAnimation(
                new TranslateAnimation(0, 0, translateDistance, 0));

        animationSet.setStartOffset(100);
        animationSet.setDuration(800);
        v.startAnimation(animationSet);
    }


    public final void finishIntro() {
        // The flag is written before navigation, so it is stored even when the activity is gone
        // and the navigation step below is skipped.
        App.getPreferences().edit().putBoolean("intro_shown", true).apply();

        if (getActivity() != null)
            ((MainActivity) getActivity()).setRootFragment(LoginFragment.newInstance());
    }



    /**
     * Inner (non-static) class, so it can use the fragment's getResources and the saved inflater.
     */
    public class IntroPagerAdapter extends PagerAdapter {

        public String[] descriptions;
        public String[] titles;
        /**
         * instantiateItem indexes this array with the page position while getCount uses titles, so
         * titles must have no more than these three entries, and descriptions must be at least as
         * long as titles.
         */
        public int[] images = {
                R.drawable.intro_1,
                R.drawable.intro_2,
                R.drawable.intro_3
        };


        public IntroPagerAdapter() {
            this.titles = getResources().getStringArray(R.array.intro_titles);
            this.descriptions = getResources().getStringArray(R.array.intro_descriptions);
        }


        @Override
        public int getCount() {
            return titles.length;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Set views
            View view = inflater.inflate(R.layout.view_intro, container, false);
            ((ImageView) view.findViewById(R.id.intro_icon)).setImageResource(images[position]);
            ((TextView) view.findViewById(R.id.intro_title)).setText(titles[position]);
            ((TextView) view.findViewById(R.id.intro_description)).setText(descriptions[position]);
            // The tag is a boxed Integer, which findViewWithTag matches by equals against the int
            // position the listeners pass.
            view.setTag(position);

            container.addView(view);
            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }


        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Each page view is its own key object, as instantiateItem returns the view itself.
            return view == obj;
        }

    }

}
