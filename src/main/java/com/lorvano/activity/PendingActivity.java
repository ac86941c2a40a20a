/*
 * Shows two loan lists in a ViewPager that can be switched by swiping, by the tab strip, or by two
 * buttons. Both buttons call selectTab, which moves the pager and swaps the buttons' colours and
 * backgrounds. The adapter creates each page's fragment on first request and keeps it in an
 * activity field, and page changes reported by the strip go to PendingPageChangeListener.
 */
package com.lorvano.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.astuetz.PagerSlidingTabStrip;
import com.brisalia.lorvano.R;
import com.lorvano.planhome.PendingLoanFragment;
import com.lorvano.planhome.PendingLoanFragment2;

public class PendingActivity extends BaseSwipeActivity implements
		View.OnClickListener {
	private PendingPagerAdapter pagerAdapter;
	private PendingLoanFragment overdueFragment;
	private PendingLoanFragment2 receivableFragment;
	private PagerSlidingTabStrip tabStrip;
	ViewPager viewPager;
	private DisplayMetrics displayMetrics;
	private Button leftTabButton;
	private Button rightTabButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		displayMetrics = getResources().getDisplayMetrics();
		setContentView(R.layout.activity_pending_layout);
		initViews();
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	private void initViews() {
		displayMetrics = getResources().getDisplayMetrics();
		viewPager = (ViewPager) findViewById(R.id.peding_viewpage);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.peding_tabTitle);
		findViewById(R.id.pengding_back).setOnClickListener(this);
		leftTabButton = (Button) findViewById(R.id.peding_ds);
		rightTabButton = (Button) findViewById(R.id.peding_ys);
		leftTabButton.setOnClickListener(this);
		rightTabButton.setOnClickListener(this);

		pagerAdapter = new PendingPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		tabStrip.setViewPager(viewPager);

		// With only two pages, a limit of 2 keeps both fragments alive once created, so switching
		// pages does not rebuild them.
		viewPager.setOffscreenPageLimit(2);
		tabStrip.setOnPageChangeListener(new PendingPageChangeListener(this));
		styleTabStrip();
	}

	/**
	 * Sizes are converted from dp and sp to pixels using the screen metrics. At density 2.0 the
	 * underline becomes 2 px and the indicator 4 px; at a scaled density of 2.0 the text becomes
	 * 32 px.
	 */
	private void styleTabStrip() {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
		tabStrip.setIndicatorColor(Color.parseColor("#ef4f4f"));
		((com.astuetz.PagerSlidingXTabStrip) tabStrip).setSelectedTextColor(Color.parseColor("#ef4f4f"));
		tabStrip.setTabBackground(Color.TRANSPARENT);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pengding_back:
			finish();
			break;
		case R.id.peding_ds:
			selectTab(0);
			break;

		case R.id.peding_ys:
			selectTab(1);
			break;

		default:
			break;
		}
	}

	/**
	 * Index 0 styles the left button as selected and index 1 styles the right one. Any other index
	 * is passed to the pager but changes no button styling.
	 */
	final void selectTab(int index) {
		viewPager.setCurrentItem(index, true);
		if (index == 0) {
			leftTabButton.setTextColor(Color.parseColor("#2e3e57"));
			rightTabButton.setTextColor(Color.WHITE);
			leftTabButton.setBackgroundResource(R.drawable.pending_left_select);
			rightTabButton
					.setBackgroundResource(R.drawable.pending_right_unselect);
		} else {
			if (index == 1) {
				rightTabButton.setTextColor(Color.parseColor("#2e3e57"));
				leftTabButton.setTextColor(Color.WHITE);
				leftTabButton
						.setBackgroundResource(R.drawable.pending_left_unselect);
				rightTabButton
						.setBackgroundResource(R.drawable.pending_right_select);
			}

		}
	}

	private class PendingPagerAdapter extends FragmentPagerAdapter {
		/**
		 * This array fixes the page order: position 0 is titled 待收 and position 1 is titled 逾期.
		 * getCount follows the array's length.
		 */
		private final String[] titles = { "待收", "逾期" };

		public PendingPagerAdapter(FragmentManager fm) {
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

		// 返回对应位置的页面
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				// Position 0 is served by PendingLoanFragment2 and position 1 by
				// PendingLoanFragment. The fields make repeated calls return the same instance,
				// and positions outside 0–1 return null.
				if (receivableFragment == null) {
					receivableFragment = new PendingLoanFragment2();
				}

				fragment = receivableFragment;
				break;

			case 1:
				if (overdueFragment == null) {
					overdueFragment = new PendingLoanFragment();
				}
				fragment = overdueFragment;
				break;


			default:
				break;
			}
			return fragment;
		}

	}
}
