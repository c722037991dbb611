/*
 * Shows a swipeable introduction built from three slide layouts and leaves it through
 * onBackPressed, which first shows an interstitial ad. setupViewPager fills slideLayouts, which
 * the dot indicator, the page listener and SlidePagerAdapter all read, so it must run before any
 * of them. A swipe or a next press changes the page, and onPageSelected then redraws the dots and
 * sets the next button's label. A next press on the last slide leaves the screen.
 */
package com.sm.piano.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.piano.R;

import common.module.core.interfaces.AdAware;
import common.module.core.utils.AdManager;

public class IntroActivity extends BaseActivity implements AdAware {

    @BindView(R.id.btn_skip) Button btnSkip;
    @BindView(R.id.btn_next) Button btnNext;
    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.layoutDots) LinearLayout layoutDots;

    private TextView[] dotViews;
    private int[] slideLayouts;
    private SlidePagerAdapter pagerAdapter;

    @OnClick({R.id.btn_skip, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_skip:
                break;
            case R.id.btn_next:
                // The target is the current item plus one. With three slides, a press on page 2
                // gives 3, which fails the check below and leaves the intro.
                int nextPage = getRelativePage(1);
                if (nextPage < slideLayouts.length) {
                    viewPager.setCurrentItem(nextPage);
                } else {
                   onBackPressed();
                }
                break;
        }
    }

    private void setupViewPager() {
        // This must be assigned before updateDots and the adapter below, since both read its
        // length.
        slideLayouts = new int[]{
                R.layout.slide_screen,
                R.layout.slide_screen1,
                R.layout.slide_screen2
        };

        // The dots are drawn here directly because ViewPager does not report the initial page
        // through onPageSelected.
        updateDots(0);

        pagerAdapter = new SlidePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // The ad is loaded here so that one can be ready when onBackPressed shows it. onAdsUpdated
        // loads it again.
        AdManager.loadInterstitialAd(this);
    }
   ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageSelected(int position) {
            updateDots(position);
            if (position == slideLayouts.length - 1) {
                // last page: show the start label
                btnNext.setText(getString(R.string.start));
                btnSkip.setVisibility(View.GONE);
            } else {
                // still pages are left
                btnNext.setText(getString(R.string.next));
                btnSkip.setVisibility(View.GONE);
            }
        }
    };

    private void updateDots(int currentPage) {
        // Every call rebuilds all dots: the old views are removed and one new TextView is added
        // per slide.
        dotViews = new TextView[slideLayouts.length];

        // Both arrays are indexed by currentPage, so each needs at least as many entries as there
        // are slides.
        int[] activeDotsColor = getResources().getIntArray(R.array.array_dot_active);
        int[] inactiveDotsColor = getResources().getIntArray(R.array.array_dot_inactive);

        layoutDots.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(this);
            String html = "&#8226;";
            dotViews[i].setText(Html.fromHtml(html));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(inactiveDotsColor[currentPage]);
            layoutDots.addView(dotViews[i]);
        }

        // The length check protects the index when there are no slides. The current dot then takes
        // the active color over the inactive one set in the loop.
        if (dotViews.length > 0)
            dotViews[currentPage].setTextColor(activeDotsColor[currentPage]);
    }

    private int getRelativePage(int page) {
        return viewPager.getCurrentItem() + page;
    }

    /**
     * Each page is a plain view. instantiateItem inflates slideLayouts[position], adds it to the
     * container itself and returns the view as the page key. That is why isViewFromObject compares
     * by identity and destroyItem removes that same view.
     */
    public class SlidePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(slideLayouts[position], container, false);
            container.addView(layout);

            return layout;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getCount() {
            return slideLayouts.length;
        }

       @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }


    }

    @Override
    public void onBackPressed() {
        // The ad is shown before super.onBackPressed finishes the activity. Both the back key and
        // a next press on the last slide pass through here.
        AdManager.showInterstitialAd(this);
        super.onBackPressed();
    }

    @Override
    protected Integer getLayoutResId() {
        return R.layout.activity_intro;
    }

    @Override protected AdAware getAdCallback() {
        return this;
    }
    @Override
    public void onAdsUpdated() {
        AdManager.loadInterstitialAd(this);
    }

   @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are first used in setupViewPager, so binding must be complete by the end
        // of super.onCreate.
        super.onCreate(savedInstanceState);
        setupViewPager();
    }

}
