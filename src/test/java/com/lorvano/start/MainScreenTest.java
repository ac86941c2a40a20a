/*
 * Tests the main screen that hosts the tabs: switching tabs and their icons, the ledger badge, the
 * saved session's age, the update prompt, back-to-exit and a restart from a saved log-in. openMain
 * builds MainActivity with an explicit intent, and icon reads which drawable resource an ImageView
 * was created from. The session test rewrites the saved Htime through daysAgo to change the
 * session's age. The restart test blanks the AppGlobals fields named in SAVED by reflection,
 * relaunches the app, and compares saved() before and after.
 */
package com.lorvano.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.AbouttouyouquanActivity;
import com.lorvano.activity.LoginActivity;
import com.lorvano.activity.MainActivity;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.Md5Utils;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Invests;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/** The main screen as the splash, log-in and gesture screens open it. */
	private static Activity openMain(Activity from) {
		// Built with an explicit intent from the given screen, not a default one.
		return Robolectric.buildActivity(MainActivity.class, new Intent(from, MainActivity.class)).setup().get();
	}

	private static int icon(Activity main, int id) {
		// Reads the resource id through the drawable's shadow. Fails if the view is not an
		// ImageView or has no drawable.
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void tabsSwitchWithIconsAndLedgerBadge() throws Exception {
		// a record whose one repayment fell due a month ago and was not marked
		Invests.addLoan(BackendServer.start().addUser("13800000301", "abc123"), "1", "逾期", 1000, 10,
				LocalDate.now().minusMonths(2), 1);
		Activity main = AppRun.logIn("13800000301", "abc123");
		// The overdue repayment should make the ledger badge visible.
		assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.textView1).getVisibility() == View.VISIBLE));
		TabHost tabs = main.findViewById(android.R.id.tabhost);
		// The four arrays are indexed by tab number, so buttons[t], icons[t] and selected[t]
		// belong to tab t. For example, tab 2 is clicked through ll_main_more and must show
		// more_selected.
		int[] buttons = { R.id.ll_main_home, R.id.ll_main_account, R.id.ll_main_more, R.id.ll_main_ledger };
		int[] icons = { R.id.iv_main_home, R.id.iv_main_account, R.id.iv_main_more, R.id.iv_main_ledger };
		int[] selected = { R.drawable.home_selected, R.drawable.account_selected, R.drawable.more_selected,
				R.drawable.ledger_selecte };
		// Ending on tab 0 leaves the ledger tab unselected for the check after the loop.
		for (int tab : new int[] { 1, 2, 3, 0 }) {
			main.findViewById(buttons[tab]).performClick();
			assertEquals(tab, tabs.getCurrentTab());
			assertEquals(selected[tab], icon(main, icons[tab]));
		}
		assertEquals(R.drawable.ledger_unselecte, icon(main, R.id.iv_main_ledger));
	}

	@Test
	public void sessionAgeRefreshesTokenThenAsksToLogInAgain() throws Exception {
		BackendServer b = BackendServer.start();
		Activity main = AppRun.logIn("13800000302", "abc123");
		SharedPreferences p = main.getSharedPreferences("lorvano", 0);
		String verified = Md5Utils.encode("is_verify_name"), oldToken = AppGlobals.token;
		AppRun.waitFor(() -> p.contains(verified));
		// Removing the verified flag lets the wait below tell when the app writes it again. An
		// Htime two days old leads to a token refresh.
		p.edit().remove(verified).putString("Htime", daysAgo(2)).commit();
		openMain(main);
		AppRun.waitFor(() -> !oldToken.equals(AppGlobals.token) && p.contains(verified));
		assertSame(b.user("13800000302"), b.userOfToken(AppGlobals.token));
		assertEquals(AppGlobals.token, p.getString(Md5Utils.encode("token"), null));
		assertEquals("0", p.getString(verified, null));
		// Only the first ten characters, the date, are compared, since the time of day differs.
		assertEquals(daysAgo(0).substring(0, 10), p.getString("Htime", "").substring(0, 10));

		// A seven-day-old Htime goes past the refresh case and brings up the expiry dialog.
		p.edit().putString("Htime", daysAgo(7)).commit();
		Activity expired = openMain(main);
		SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("身份认证过期", dialog.getContentText());
		dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertEquals(LoginActivity.class, AppRun.next(expired).getClass());
		assertTrue(expired.isFinishing());
		assertEquals("", RuntimeEnvironment.getApplication()
				.getSharedPreferences(Md5Utils.encode("login"), 0).getString("login", null));
	}

	private static String daysAgo(int days) {
		// The day count is multiplied by a long literal, so the product is a long. For example,
		// daysAgo(2) subtracts 172800000 ms from now.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	@Test
	public void updateCheckShowsDialogOnlyForNewerVersion() throws Exception {
		Activity main = AppRun.logIn("13800000303", "abc123");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Set before the main screen opens again and reset in finally, so other tests see 0.
		com.umeng.update.c.newestVersionCode = 20;
		try {
			Activity again = openMain(main);
			AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("发现新版本", shadowOf(update).getTitle());
			update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			// Idling the main looper runs any queued work before the test checks that the screen
			// is finishing.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(again.isFinishing());
		} finally {
			com.umeng.update.c.newestVersionCode = 0;
		}
	}

	@Test
	public void backTwiceClosesEveryScreen() throws Exception {
		Activity main = AppRun.logIn("13800000304", "abc123");
		Activity about = Robolectric.buildActivity(AbouttouyouquanActivity.class,
				new Intent(main, AbouttouyouquanActivity.class)).setup().get();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		// The second press also finishes the About screen opened on top.
		assertTrue(about.isFinishing());
	}

	/** What the log-in hands out and the screens send: the token and the parameter names. */
	private static final String[] SAVED = { "token", "userId", "mobile", "isVerifyMobile", "validationCodeParam",
			"phoneNumParam", "idCardNumberParam", "idCardNameParam", "platNameParam", "pageParam", "typeParam", "pwdParam",
			"pwdConfirmParam", "idParam", "realNameParam", "ldcIdParam", "itemIdParam", "statusParam" };

	/**
	 * Each name is read with getField, so it must be a public static field of AppGlobals. Each
	 * value gets a trailing comma, and a null value appends "null".
	 */
	private static String saved() throws Exception {
		StringBuilder s = new StringBuilder();
		for (String f : SAVED) {
			s.append(AppGlobals.class.getField(f).get(null)).append(',');
		}
		return s.toString();
	}

	@Test
	public void restartWithSavedLoginSendsSameTokenAndNames() throws Exception {
		Activity main = AppRun.logIn("13800000305", "abc123");
		String before = saved();
		for (String f : SAVED) {
			// Setting "" requires every listed field to be a String.
			AppGlobals.class.getField(f).set(null, "");
		}
		AppGlobals.isVerifyName = "";
		// Sets isLogined_guide to true in the login prefs before the launch.
		main.getSharedPreferences(Md5Utils.encode("login"), 0).edit().putBoolean("isLogined_guide", true).commit();
		Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
		// Launched from the package's launcher intent, the same way the home screen starts it.
		Activity splash = AppRun.open(launch);
		assertEquals(MainActivity.class, AppRun.next(splash).getClass());
		assertEquals(before, saved());
		// The comma after NAMES[0] means the match must end where that value ends, not just share
		// its prefix.
		assertTrue(before.contains(BackendServer.NAMES[0] + ","));
		assertTrue(AppRun.waitFor(() -> "0".equals(AppGlobals.isVerifyName)));
	}
}
