/*
 * Shows three swipeable tabs, each backed by a different benefit-query fragment, with a styled tab
 * strip bound to the pager. initViews builds a BenefitPagerAdapter over the support fragment
 * manager and attaches it to the ViewPager. It then hands that pager to the tab strip, which takes
 * its titles from the adapter. The adapter keeps each fragment in an activity field, so the pager
 * reuses one instance per position.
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
import com.lorvano.planhome.LazyQueryBenefitFragment;
import com.lorvano.planhome.QueryBenefitFragment;
import com.lorvano.planhome.RateQueryBenefitFragment;

public class QueryBenefitActivity extends BaseSwipeActivity implements View.OnClickListener {
	private DisplayMetrics displayMetrics;
	private PagerSlidingTabStrip tabStrip;
	private QueryBenefitFragment lorvanoFragment;
	/** 定存加息fragment */
	private RateQueryBenefitFragment depositBoostFragment;
	/** 乐定存fragment */
	private LazyQueryBenefitFragment leDepositFragment;
	private BenefitPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_querybenefit);
		initViews();
	}

	private void initViews() {
		displayMetrics = getResources().getDisplayMetrics();
		findViewById(R.id.iv_querybenefit_back).setOnClickListener(this);
		ViewPager viewPager = (ViewPager) findViewById(R.id.vp_querybenefit);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_querybenefit);
		pagerAdapter = new BenefitPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);
		// With three pages, a limit of two keeps every page alive from any position, so switching
		// tabs never rebuilds a fragment's view.
		viewPager.setOffscreenPageLimit(2);
		applyTabStyle();
	}

	private void applyTabStyle() {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		// applyDimension scales by screen density, so on a 2.0 density display this gives a 2 px
		// underline and the next line a 4 px indicator; the int cast drops any fraction.
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
		// The cast on the line below only works if the inflated view is a PagerSlidingXTabStrip;
		// any other PagerSlidingTabStrip throws ClassCastException there.
		tabStrip.setIndicatorColor(Color.parseColor("#ef4f4f"));
		((com.astuetz.PagerSlidingXTabStrip) tabStrip).setSelectedTextColor(Color.parseColor("#ef4f4f"));
		tabStrip.setTabBackground(0);
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow registers this listener, so any click here closes the screen.
		finish();
	}

	private class BenefitPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		private final String[] tabTitles = {"乐投宝", "定存加息", "乐定存"};

		public BenefitPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Positions outside 0 to 2 fall through the switch and return null; getCount keeps the
			// pager within that range.
			Fragment fragment = null;
			switch (position) {
			case 0:
				if (null == lorvanoFragment) {
					lorvanoFragment = new QueryBenefitFragment();
				}
				fragment = lorvanoFragment;
				break;
			case 1:
				if (null == depositBoostFragment) {
					depositBoostFragment = new RateQueryBenefitFragment();
				}
				fragment = depositBoostFragment;
				break;
			case 2:
				if (null == leDepositFragment) {
					leDepositFragment = new LazyQueryBenefitFragment();
				}
				fragment = leDepositFragment;
				break;
			}
			return fragment;
		}
	}
}
