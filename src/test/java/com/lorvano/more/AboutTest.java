/*
 * Drives the About screen reached from the More tab and checks what each of its rows does. The
 * static about helper logs in through MoreTest.moreTab, taps the About row and returns the screen
 * that opened, so both tests start from it. The first test follows the about-us web page, the
 * share dialog and the hotline dialog through the intents each one starts. The second opens the
 * feedback chat, sends a message and then pulls its list to sync.
 */
package com.lorvano.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.AbouttouyouquanActivity;
import com.lorvano.activity.CustomActivity;
import com.lorvano.activity.HomeRegularWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	/**
	 * Each caller passes its own phone number, so each test logs in as a different user. The class
	 * check fails at once if the About row opened any other screen.
	 */
	static Activity about(String phone) throws Exception {
		Activity more = MoreTest.moreTab(phone);
		more.findViewById(R.id.rl_more_about).performClick();
		Activity about = AppRun.next(more);
		assertEquals(AbouttouyouquanActivity.class, about.getClass());
		return about;
	}

	@Test
	public void aboutShowsTheVersionAndSharesAndCalls() throws Exception {
		// Only this test calls it, and it does so before logging in.
		AppRun.phoneCookies();
		Activity about = about("13911000003");
		assertEquals("V2.4.7", ((TextView) about.findViewById(R.id.app_version)).getText().toString());

		about.findViewById(R.id.about_us).performClick();
		Activity page = AppRun.next(about);
		assertEquals(HomeRegularWebActivity.class, page.getClass());
		assertEquals("关于金盈家", ((TextView) page.findViewById(R.id.tv_web_title)).getText().toString());
		assertEquals("https://www.lender.example/index/about",
				shadowOf(((HomeRegularWebActivity) page).mWebView).getLastLoadedUrl());

		about.findViewById(R.id.about_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
		Intent chooser = shadowOf(about).getNextStartedActivity();
		// The share goes out as a chooser whose wrapped intent carries the text. Only the end of
		// that text, the download link, is checked.
		assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://www.lender.example/Notifybackmobile/terminalDownload"));
		// The toast text is compared exactly, so the leading space in the expected string matters.
		assertEquals(" 分享成功啦", ShadowToast.getTextOfLatestToast());

		about.findViewById(R.id.about_call_phone).performClick();
		String asked = MoreTest.dialogText();
		assertEquals("确定拨打客服电话:400-555-0100", asked);
		ShadowDialog.getLatestDialog().findViewById(MoreTest.CONFIRM).performClick();
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The number dialled comes from the dialog text with every non-digit removed:
		// "...:400-555-0100" becomes "4005550100", so the data must be "tel:4005550100".
		assertEquals("tel:" + asked.replaceAll("\\D", ""), call.getDataString());
	}

	@Test
	public void feedbackSendsATypedMessageAndSyncsOnPull() throws Exception {
		Activity about = about("13911000004");
		about.findViewById(R.id.about_feedback).performClick();
		Activity chat = AppRun.next(about);
		assertEquals(CustomActivity.class, chat.getClass());
		ListView list = chat.findViewById(R.id.fb_reply_list);
		int before = list.getAdapter().getCount();
		// The input is still empty here, so sending must add no row and the count stays the same.
		chat.findViewById(R.id.fb_send_btn).performClick();
		assertEquals(before, list.getAdapter().getCount());

		EditText input = chat.findViewById(R.id.fb_send_content);
		input.setText("怎么提现到银行卡？");
		chat.findViewById(R.id.fb_send_btn).performClick();
		assertEquals("", input.getText().toString());
		// The new row is expected at index before, right after the existing rows. This holds only
		// while every row is laid out as a child of the list.
		assertTrue(AppRun.waitFor(() -> list.getChildCount() == before + 1));
		View row = list.getChildAt(before);
		assertEquals("怎么提现到银行卡？", ((TextView) row.findViewById(R.id.fb_reply_content)).getText().toString());
		// synced at once: neither "sending" nor "not sent" shows
		assertEquals(View.GONE, row.findViewById(R.id.fb_reply_progressBar).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.fb_reply_state_failed).getVisibility());

		// the spinner shows at the pull; SwipeRefreshLayout syncs when its spinner's animation ends, which
		// needs frames drawn as time passes (as a phone's display does; Robolectric draws none)
		SwipeRefreshLayout refresh = chat.findViewById(R.id.fb_reply_refresh);
		ShadowView.setUseRealViewAnimations(true);
		AppRun.pull(refresh, true);
		assertTrue(refresh.isRefreshing());
		View root = chat.getWindow().getDecorView();
		// An offscreen 480 by 800 bitmap gives the decor view something to draw into.
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		boolean synced = AppRun.waitFor(() -> {
			// Each pass stamps the window's drawing time with the current uptime before drawing,
			// so running animations see time move on from one frame to the next.
			ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
			root.draw(canvas);
			return !refresh.isRefreshing();
		});
		// Switched back off before the assertion, so a failed sync does not leave real animations
		// on for later tests.
		ShadowView.setUseRealViewAnimations(false);
		assertTrue(synced);
	}
}
