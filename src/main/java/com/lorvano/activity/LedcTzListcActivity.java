/*
 * Hosts a two-tab pager for the user's fixed-term holdings, with one tab for investments still
 * running ("在投") and one for those already repaid ("已回款"), each backed by one fragment. onCreate
 * sets the layout, and initViews wires the pager, its adapter and the tab strip before styleTabs
 * sets the strip's look. The adapter keeps each fragment in an activity field, so repeated getItem
 * calls return the same instance.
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
import com.lorvano.planhome.LedingRepaidFragment;
import com.lorvano.planhome.LedingSaveFragment;

/**
 * 在投、已回款
 *
 */
public class LedcTzListcActivity extends BaseSwipeActivity implements View.OnClickListener {

	private PagerSlidingTabStrip tabStrip;
	private DisplayMetrics displayMetrics;
	private LedcTzListcActivity.InvestPagerAdapter pagerAdapter;
	private LedingSaveFragment holdingFragment;
	private LedingRepaidFragment redeemedFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		displayMetrics = getResources().getDisplayMetrics();

		setContentView(R.layout.activity_investlist_layout);

		initViews();
	}

	private void initViews() {
		displayMetrics = getResources().getDisplayMetrics();
		ViewPager pager = (ViewPager) findViewById(R.id.vp_investlist);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_investlist);
		findViewById(R.id.iv_investlist_back).setOnClickListener(this);

		pagerAdapter = new LedcTzListcActivity.InvestPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(pager);
		// With a limit of 4 and only two pages, both fragments stay alive once created.
		pager.setOffscreenPageLimit(4);
		styleTabs();
	}

	private void styleTabs() {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		// Converts 1 dp to pixels for the current screen, which is 3 px at density 3. The 14 sp
		// text size likewise becomes 42 px when scaledDensity is 3.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, displayMetrics));
		tabStrip.setIndicatorColor(Color.parseColor("#F00000"));
		((com.astuetz.PagerSlidingXTabStrip) tabStrip).setSelectedTextColor(Color.parseColor("#FF666666"));
		tabStrip.setTabBackground(0);
	}

	/**
	 * Only the back icon registers this listener, so any click here finishes the activity.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}

	private class InvestPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

		/**
		 * Sets both the tab labels and the page count, so adding a page means adding a title here
		 * and a case in getItem.
		 */
		private final String[] pageTitles = { "在投", "已回款" };

		public InvestPagerAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public CharSequence getPageTitle(int position) {
			return pageTitles[position];
		}

		@Override
		public int getCount() {
			return pageTitles.length;
		}

		/**
		 * Positions other than 0 and 1 return null, but getCount limits the pager to those two.
		 */
		@Override
		public Fragment getItem(int position) {
			switch (position) {
				case 0:
					if (holdingFragment == null) {
						holdingFragment = new LedingSaveFragment();
					}
					return holdingFragment;

				case 1:
					if (redeemedFragment == null) {
						redeemedFragment = new LedingRepaidFragment();
					}
					return redeemedFragment;

				default:
					break;
			}
			return null;
		}
	}
}
