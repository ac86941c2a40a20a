/*
 * Shows a swipe-back screen with four trade-history tabs. A ViewPager takes its pages from a
 * fragment adapter, and a sliding tab strip bound to that pager shows their titles. onCreate
 * inflates the layout, then initViews wires the pager, adapter and strip. styleTabs runs last
 * because it needs both the strip and the display metrics. The single back control ends the
 * activity.
 */
package com.lorvano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.brisalia.lorvano.R;
import com.lorvano.planhome.TradeHistoryFragment;
import com.lorvano.planhome.TradeHistoryFragment2;
import com.lorvano.planhome.TradeHistoryFragment4;
import com.lorvano.planhome.TradeHistoryFragment5;

public class TradeHistoryActivity extends BaseSwipeActivity implements View.OnClickListener {

    /**
     * Cached page fragments, one per tab position, created by the adapter on first request and
     * returned again on later requests for the same position.
     */
    private TradeHistoryFragment accountFragment;
    private TradeHistoryFragment4 fixedDepositFragment;
    private TradeHistoryFragment5 investmentFragment;
    private TradeHistoryFragment2 interestBoostFragment;
    private PagerSlidingTabStrip tabStrip;
    private DisplayMetrics displayMetrics;
    private TradePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayMetrics = this.getResources().getDisplayMetrics();
        this.setContentView(R.layout.activity_tradehistory);
        this.initViews();
    }

    private void initViews() {
        displayMetrics = this.getResources().getDisplayMetrics();
        ViewPager viewPager = (ViewPager) this.findViewById(R.id.vp_tradeHistory);
        tabStrip = (PagerSlidingTabStrip) this.findViewById(R.id.tabs_tradeHistory);
        this.findViewById(R.id.iv_tradehistory_back).setOnClickListener(this);
        pagerAdapter = new TradePagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The strip takes its tab count and titles from the pager's adapter, so the adapter is
        // attached first.
        tabStrip.setViewPager(viewPager);
        // With four tabs, a limit of four keeps every other page alive, so no tab's fragment view
        // is torn down while switching.
        viewPager.setOffscreenPageLimit(4);
        this.styleTabs();
    }

    private void styleTabs() {
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColor(Color.TRANSPARENT);
        // applyDimension turns dp and sp into pixels and the cast truncates: at density 3 the
        // underline is 3 px and the indicator 6 px, and at scaled density 3 the text is 48 px.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                displayMetrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                displayMetrics));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                displayMetrics));
        // The indicator and the selected title share one red. The selected-colour call needs the
        // strip to be a PagerSlidingXTabStrip, or the cast throws ClassCastException.
        tabStrip.setIndicatorColor(Color.parseColor("#ef4f4f"));
        ((com.astuetz.PagerSlidingXTabStrip) tabStrip).setSelectedTextColor(Color.parseColor("#ef4f4f"));
        tabStrip.setTabBackground(0);
    }

    private class TradePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        /**
         * The title order fixes each tab's position, and the array length is the page count, so
         * getItem's cases 0 to 3 must stay aligned with it.
         */
        private final String[] titles = {"账户", "乐定存", "乐投宝", "定存加息"};

        public TradePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        // Fragments are created lazily and reused for each tab
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            // Any position outside 0..3 returns null, which the pager does not request because
            // getCount is four.
            switch (position) {
            case 0:
                if (accountFragment == null) {
                    accountFragment = new TradeHistoryFragment();
                }
                fragment = accountFragment;
                break;
            case 1:
                if (fixedDepositFragment == null) {
                    fixedDepositFragment = new TradeHistoryFragment4();
                }
                fragment = fixedDepositFragment;
                break;
            case 2:
                if (investmentFragment == null) {
                    investmentFragment = new TradeHistoryFragment5();
                }
                fragment = investmentFragment;
                break;
            case 3:
                if (interestBoostFragment == null) {
                    interestBoostFragment = new TradeHistoryFragment2();
                }
                fragment = interestBoostFragment;
                break;
            default:
                break;
            }
            return fragment;
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back control registers this listener, so any click closes the screen.
        this.finish();
    }

}
