/*
 * Checks how the home tab loads and refreshes. It waits for eight list rows and the visible dot,
 * checks product texts, then walks the ad slider's three slides to read each one's "extra" URL.
 * Clicking the third slide must open AdsWebActivity with a native-app query added. A hand-made
 * downward drag on the pull-to-refresh list must reload changed backend data. Opening the
 * AccentRedEnvelopeWebActivity row hides the dot. Last, an emptied backend product list is loaded
 * by a pull. Each changed backend value is put back afterwards.
 */
package com.lorvano.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.lorvano.R;
import com.daimajia.slider.library.SliderLayout;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.lorvano.AppRun;
import com.lorvano.activity.AccentRedEnvelopeWebActivity;
import com.lorvano.activity.AdsWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HomeTabTest {
	@Test
	public void homeTabLoadsAdsProductsAndCoupons() throws Exception {
		Activity home = AppRun.tab(AppRun.logIn("13900001201", "pass1234"), "manage");
		PullToRefreshListView ptr = home.findViewById(R.id.listview_homepager);
		ListView list = ptr.getRefreshableView();
		View dot = home.findViewById(R.id.iv_homepager_ponit);
		assertTrue(AppRun.waitFor(() -> list.getCount() == 8 && dot.getVisibility() == View.VISIBLE));
		assertTrue(AppRun.texts(list).containsAll(List.of("乐投宝", "8.50", "乐定存-12月期", "11.00", "乐定存-3月期", "+1%", "已售罄")));

		SliderLayout slider = home.findViewById(R.id.slider);
		List<String> ads = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// false moves without animation, so getCurrentSlider at once returns slide i.
			slider.setCurrentPosition(i, false);
			ads.add(slider.getCurrentSlider().getBundle().getString("extra"));
		}
		assertEquals("https://www.lending-app.example/activity/safety", ads.get(2));
		// The loop leaves the slider on the third slide, whose URL is ads.get(2).
		slider.getCurrentSlider().getView().performClick();
		Intent ad = AppRun.started(home);
		assertEquals(AdsWebActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals(ads.get(2) + "?native_app=1", ad.getStringExtra("path"));

		// another buyer took shares: a pull reloads the list
		JSONObject month = BackendServer.start().data.getJSONArray("home_products").getJSONObject(1);
		month.put("available", "79000");
		long t = SystemClock.uptimeMillis();
		// Down at y 100, a small move to 120, a move to 600 and a release: a 500 pixel downward
		// drag, which here is enough to start a refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 120 },
				{ MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
		assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("在售份额:79000")));
		// Restored so later loads see the original share count.
		month.put("available", "80000");

		home.findViewById(R.id.ll_homepager_hongbao).performClick();
		assertEquals(View.GONE, dot.getVisibility());
		assertEquals(AccentRedEnvelopeWebActivity.class.getName(), AppRun.started(home).getComponent().getClassName());

		// every product is taken off sale: a pull empties the list
		Object products = BackendServer.start().data.put("home_products", new JSONArray());
		AppRun.pull(ptr, true);
		assertTrue(AppRun.waitFor(() -> !AppRun.texts(list).contains("乐投宝")));
		BackendServer.start().data.put("home_products", products);
	}
}
