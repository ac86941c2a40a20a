/*
 * Shows a header above a tabbed ViewPager of list fragments and slides that header up as the
 * visible tab's list scrolls, so header and list move together. Fragments report list scrolls and
 * header padding through ScrollCallback, which the adapter routes back here. The activity turns
 * the first visible item into an estimated scroll distance and moves the header by its negative,
 * clamped at minOffset. On a tab change the newly shown fragment is told where the header's bottom
 * edge is now. Below API 11 the translation is kept in a field and handed to tasks posted on the
 * header.
 */
package com.lorvano.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.astuetz.PagerSlidingXTabStrip;
import com.brisalia.lorvano.R;
import com.lorvano.adapter.FragmentTabAdapter;
import com.lorvano.planhome.ScrollCallback;
import com.nineoldandroids.view.ViewHelper;

public class CombinationInfoActivity extends BaseSwipeActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ScrollCallback {

	/**
	 * Parses the legacy string SDK field; it is true on devices older than API 11, where the
	 * header's translation is not set through ViewHelper.
	 */
	public static final boolean belowApi11 = (Integer
			.valueOf(Build.VERSION.SDK) < 11);
	LinearLayout headerLayout;
	/**
	 * Set on every tab change so that the first scroll callback afterwards can be skipped while
	 * the header has no padding.
	 */
	private boolean pageSelectedFlag = false;
	/**
	 * Header padding last reported by the current tab through onHeaderScroll; it is added to the
	 * scroll estimate only when the list is at item 0.
	 */
	int scrollPadding = 0;
	/**
	 * Header translation computed on the below-API-11 path; onPageSelected reads it there instead
	 * of the view's translation.
	 */
	int pendingTranslation = 0;
	/**
	 * listOffset is added to the scroll estimate once the first visible item is past index 1, and
	 * minOffset is the lowest translation the header may take; both start at 0.
	 */
	int listOffset, minOffset;
	Activity activity;

	private DisplayMetrics displayMetrics;
	private PagerSlidingXTabStrip tabStrip;
	private FragmentTabAdapter pagerAdapter;
	private ViewPager viewPager;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_combinationinfo);

		displayMetrics = getResources().getDisplayMetrics();
		activity = this;

		// Registered before bindViews, which is fine because it looks up the header view itself
		// rather than using headerLayout.
		setupHeaderListener();

		bindViews();

		setupViewPager();

		setupTabStrip();
	}

	private void bindViews() {
		tabStrip = (PagerSlidingXTabStrip) findViewById(R.id.combin_tabTitle);
		viewPager = (ViewPager) findViewById(R.id.combin_viewpage);
		// headerLayout需要监听 scroll position 的变化
		headerLayout = (LinearLayout) findViewById(R.id.com_head);
		
		findViewById(R.id.iv_authen_third_back).setOnClickListener(this);
	}

	private void setupHeaderListener() {
		final View listHeaderView = findViewById(R.id.com_head);
		final ViewTreeObserver vto = listHeaderView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new HeaderLayoutListener(this,
				listHeaderView));
	}

	private void setupViewPager() {
		pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), this,
				viewPager);
		pagerAdapter.setScrollCallback(CombinationInfoActivity.this);
		
		// Keeps every tab's fragment alive offscreen, so each keeps its list position and its
		// scroll callback while hidden.
		viewPager.setOffscreenPageLimit(pagerAdapter.getTabCount());

		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	private void setupTabStrip() {
		tabStrip.setShouldExpand(true);
		tabStrip.setDividerColor(Color.TRANSPARENT);
		tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, displayMetrics));
		tabStrip.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
		tabStrip.setIndicatorColor(Color.parseColor("#ef4f4f"));
		tabStrip.setTabBackground(0);
		// Called after setupViewPager has attached the adapter, so the strip is bound to a
		// populated pager.
		tabStrip.setViewPager(viewPager);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		tabStrip.onPageScrolled(position, positionOffset, positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		tabStrip.onPageSelected(position);

		pageSelectedFlag = true;
		// valueAt takes an index into the callback map, and the page position is used as that
		// index, so the entries must sit in tab order.
		ScrollCallback scrollCallback = (ScrollCallback) pagerAdapter
				.getCallbackMap().valueAt(position);

		// 切换tab的时候调用每个tab相应的 fragment
		if (belowApi11) {
			// Same offset as the branch below, but using the stored pendingTranslation.
			scrollCallback.setScrollOffset((int) (pendingTranslation)
					+ headerLayout.getHeight());
		} else {
			// The offset is the header's visible bottom, its height plus its translation. For
			// example, height 300 with translation -120 gives 180.
			scrollCallback.setScrollOffset((int) (ViewHelper
					.getTranslationY(headerLayout) + headerLayout.getHeight()));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		tabStrip.onPageScrollStateChanged(state);
	}

	/**
	 * No-op: the activity has no list of its own to reposition.
	 */
	@Override
	public void setScrollOffset(int scrollOffset) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int totalItems,
			int totalItemCount, int fragmentPosition) {

		// Scroll reports from tabs that are alive offscreen but not shown are ignored.
		if (viewPager.getCurrentItem() == fragmentPosition) {
			// 刚切换tab且header未偏移时，忽略这一次scroll回调
			if (scrollPadding == 0 && pageSelectedFlag) {
				pageSelectedFlag = false;
			} else {
				pageSelectedFlag = false;
				// The header moves up by the estimated scroll distance, but the larger of that and
				// minOffset wins, so it never goes past minOffset.
				final int translation = Math.max(-computeScrollOffset(view),
						minOffset);
				// Below API 11 the value is only stored, and the header update is deferred to a
				// task posted on the header's message queue.
				if (belowApi11) {
					pendingTranslation = translation;
					headerLayout.post(new HeaderHeightLogTask(this));
				} else {
					ViewHelper.setTranslationY(headerLayout, translation);
				}
			}
		}
	}

	// 根据第一个可见item估算列表已滚动的距离
	public int computeScrollOffset(AbsListView listView) {
		int lastItemIndex = listView.getFirstVisiblePosition();
		final View firstView = listView.getChildAt(0);
		int itemHeight = 0;
		int firstItemTop = 0;
		int scrollY = 0;
		// An empty list has no child at index 0, so the estimate stays 0.
		if (firstView != null) {
			itemHeight = firstView.getHeight();
			firstItemTop = firstView.getTop();
			// At item 0 the estimate is the child's offset plus the header padding. At item 1 it
			// is just the offset. From 2 on, each earlier item is assumed as tall as the first
			// visible child: position 4, height 100, top -20, listOffset 50 gives 100*2+20+50 =
			// 270.
			switch (lastItemIndex) {
			case 0:
				scrollY = -firstItemTop + scrollPadding;
				break;
			case 1:
				scrollY = -firstItemTop;
				break;
			default:
				scrollY = itemHeight * (lastItemIndex - 2) + (-firstItemTop)
						+ listOffset;
			}
		}

		return scrollY;
	}

	@Override
	public void onHeaderScroll(boolean isExtended, int paddingInPx,
			int fragmentPos) {
		// 只处理当前显示的tab
		if (viewPager.getCurrentItem() == fragmentPos) {
			// Stored on both paths, because computeScrollOffset and the skip check in onScroll
			// both read it.
			scrollPadding = paddingInPx;
			if (belowApi11) {
				headerLayout.post(new ScrollOffsetTask(this));
			} else {
				/*
				 * just scroll with the padding
				 */
				ViewHelper.setTranslationY(headerLayout, -paddingInPx);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_authen_third_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
