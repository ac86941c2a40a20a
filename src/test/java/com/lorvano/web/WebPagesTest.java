/*
 * Robolectric tests for the app's web screens. Each test opens a screen from a native button, a
 * push broadcast or a link, checks the URL the WebView loaded, and resolves the token header back
 * to the logged-in user on BackendServer. It then acts as the page would, either by calling the
 * screen's own WebViewClient or WebChromeClient callbacks or by calling the JavaScript bridge
 * through js. Finally it checks how the screen closes, what result it returns and what it opens
 * next. freshApp runs before each test, and logIn sets the user field that the token and share
 * checks rely on.
 */
package com.lorvano.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.widget.SweetAlertDialog;

import com.brisalia.lorvano.R;
import com.lorvano.AppRun;
import com.lorvano.activity.AdsWebActivity;
import com.lorvano.activity.HomePagerActivity;
import com.lorvano.activity.HomeRegularWebActivity;
import com.lorvano.activity.HomechargeWebActivity;
import com.lorvano.activity.LetbpropertyActivity;
import com.lorvano.activity.MainActivity;
import com.lorvano.activity.MyAccountActivity;
import com.lorvano.activity.RegisteActivity;
import com.lorvano.config.AppGlobals;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import server.User;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	/**
	 * Server-side record of the user that logIn created last; tests compare token lookups with it
	 * and change its ltbShares to play what a page did on the server.
	 */
	User user;

	@Before
	public void freshApp() {
		AppRun.phoneCookies();
		// the app's globals as a new process starts them (Robolectric keeps statics between tests)
		AppGlobals.isVerifyName = "";
		AppGlobals.openAccountTab = "";
		AppGlobals.buyType = "";
		AppGlobals.chooseType = "";
	}

	/** Logs a verified user in; returns the main screen. */
	Activity logIn(String phone) throws Exception {
		// The user is created on the server with a fixed password and given a realName before the
		// app logs in, so the app sees a verified account when it loads it.
		user = BackendServer.start().addUser(phone, "abc12345");
		user.realName = "Li Lei";
		return AppRun.logIn(phone, "abc12345");
	}

	/** The account tab, as the main screen hosts it, for a new logged-in user. */
	Activity accountTab(String phone) throws Exception {
		logIn(phone);
		// MyAccountActivity is built on its own rather than inside MainActivity; it relies on the
		// login state that logIn left behind.
		return Robolectric.buildActivity(MyAccountActivity.class).setup().get();
	}

	/** The 乐投宝 asset screen, loaded, for a new logged-in user holding the given shares. */
	LetbpropertyActivity assets(String phone, int shares) throws Exception {
		logIn(phone);
		// The shares are set on the server before the screen is built, so its first load fetches
		// them.
		user.ltbShares = shares;
		LetbpropertyActivity a = Robolectric.buildActivity(LetbpropertyActivity.class).setup().get();
		// Waits until the screen has stored the loaded shares as text, e.g. 800 gives "800", so
		// the test starts after loading is done.
		AppRun.waitFor(() -> String.valueOf(shares).equals(AppGlobals.ltbShares));
		return a;
	}

	static WebView web(Activity a) {
		// Every web screen tested here hosts its WebView under the id webview_joke; url, header
		// and pageStarts all go through this lookup.
		return a.findViewById(R.id.webview_joke);
	}

	static String url(Activity a) {
		// The shadow records the URL of the last loadUrl call.
		return shadowOf(web(a)).getLastLoadedUrl();
	}

	static String header(Activity a, String name) {
		// Reads one header from the extra headers of the last loadUrl; a name that was not sent
		// gives null.
		return shadowOf(web(a)).getLastAdditionalHttpHeaders().get(name);
	}

	static void pageStarts(Activity a, String url) {
		// Feeds a URL to the screen's own WebViewClient as if the page had started navigating
		// there; nothing is loaded, and the favicon is null.
		shadowOf(web(a)).getWebViewClient().onPageStarted(web(a), url, null);
	}

	/** Calls the bridge as a page's script can: only a public @JavascriptInterface method. */
	static void js(Activity a, String name, String method, Object... args) throws Exception {
		// The bridge is the object the screen registered under this name with
		// addJavascriptInterface.
		Object bridge = shadowOf(web(a)).getJavascriptInterface(name);
		for (Method m : bridge.getClass().getMethods()) {
			// getMethods lists only public methods, and the annotation check rejects any method a
			// page script could not reach; the first match by name is the one invoked.
			if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)) {
				// Invoking a public method of a non-public class from this package would throw
				// IllegalAccessException without this call.
				m.setAccessible(true);
				m.invoke(bridge, args);
				return;
			}
		}
		// A missing or unannotated method fails the test instead of passing silently.
		throw new AssertionError("a page cannot call " + name + "." + method);
	}

	/**
	 * A page's pending alert/confirm/prompt: "answers" gets "ok" (with the text) once it is confirmed; a cancel
	 * shows in shadowOf(result).wasCancelled() (Robolectric's JsResult records it without calling back).
	 */
	static JsPromptResult pending(List<String> answers) {
		// A confirm with no text records "ok null", and a confirm with text records it, e.g. "ok
		// 135790"; a cancel adds nothing to the list.
		return new JsPromptResult(r -> answers.add("ok " + ((JsPromptResult) r).getStringResult()));
	}

	/** Shows the screen's result to the screen that started it, as Android does when it closes. */
	static void returnResult(Activity from, Intent started, Activity closed) {
		// The closed screen must already be finishing; its recorded result code and intent are
		// then passed, with the intent that started it, to the caller's onActivityResult.
		assertTrue(closed.isFinishing());
		shadowOf(from).receiveResult(started, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
	}

	@Test
	public void topUpOpensWithTokenAndClosesOnMemberPageOrPayResult() throws Exception {
		Activity account = accountTab("13900001401");
		account.findViewById(R.id.ll_pay).performClick();
		Activity charge = AppRun.next(account);
		assertEquals("https://www.lending-site.example/account/charge", url(charge));
		// The token header must resolve on the server to the user who logged in.
		assertEquals(user, BackendServer.start().userOfToken(header(charge, "token")));
		// Reaching the member index page makes the charge screen finish with result code 1001.
		pageStarts(charge, "https://www.investapp.example/member/index");
		assertTrue(charge.isFinishing());
		assertEquals(1001, shadowOf(charge).getResultCode());

		account.findViewById(R.id.ll_pay).performClick();
		charge = AppRun.next(account);
		// The second path: the page reports its payment outcome through the bridge, and that text
		// comes back in the "PAYresult" extra.
		js(charge, "JSInterface", "payResult", "success");
		assertTrue(charge.isFinishing());
		assertEquals("success", shadowOf(charge).getResultIntent().getStringExtra("PAYresult"));
	}

	@Test
	public void withdrawPageAlertConfirmAndPromptAnswerThroughDialogs() throws Exception {
		Activity account = accountTab("13900001402");
		account.findViewById(R.id.ll_withdraw).performClick();
		Activity withdraw = AppRun.next(account);
		assertEquals("https://www.lending-site.example/ltbmobilep2petf/withdraw", url(withdraw));
		assertEquals("提现", ((TextView) withdraw.findViewById(R.id.tv_web_title)).getText().toString());
		android.webkit.WebChromeClient chrome = shadowOf(web(withdraw)).getWebChromeClient();
		List<String> answers = new ArrayList<>();

		// onJsAlert returns true, meaning the screen handles the alert itself; it shows a
		// SweetAlertDialog whose confirm button answers the page.
		assertTrue(chrome.onJsAlert(web(withdraw), url(withdraw), "提现申请已提交", pending(answers)));
		SweetAlertDialog alert = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		alert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		JsPromptResult confirm = pending(answers);
		// The confirm is shown as a plain AlertDialog; its negative button cancels the result,
		// which adds no answer.
		chrome.onJsConfirm(web(withdraw), url(withdraw), "确定提现100元？", confirm);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The prompt's dialog view is the EditText, and the typed text becomes the prompt result.
		chrome.onJsPrompt(web(withdraw), url(withdraw), "请输入交易密码", "", pending(answers));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(prompt).getView()).setText("135790");
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Two answers are expected, the alert's and the prompt's, in that order; the cancelled
		// confirm shows only in wasCancelled.
		AppRun.waitFor(() -> answers.size() == 2);
		assertEquals(List.of("ok null", "ok 135790"), answers);
		assertTrue(shadowOf(confirm).wasCancelled());
	}

	@Test
	public void couponsPageJumpsToInvitePage() throws Exception {
		Activity account = accountTab("13900001403");
		account.findViewById(R.id.ll_money_back).performClick();
		Activity coupons = AppRun.next(account);
		assertEquals("https://www.lending-site.example/member/mycoupon", url(coupons));
		// This screen sends the token under "tokenlogin" instead of "token".
		assertEquals(user, BackendServer.start().userOfToken(header(coupons, "tokenlogin")));
		// A navigation whose query has appgopage=myinvitation is intercepted and opens the
		// invitation page in AdsWebActivity.
		pageStarts(coupons, "https://www.lending-portal.example/member?appgopage=myinvitation");
		Activity invite = AppRun.next(coupons);
		assertEquals(AdsWebActivity.class, invite.getClass());
		assertEquals("https://www.lending-portal.example/member/invitationh5?native_app=1", url(invite));
		// The page's bridge can also open an invitation page directly, without any navigation.
		js(coupons, "androidIntent", "openInvitation");
		assertEquals("https://www.lender.example/member/invitationh5?native_app=1", url(AppRun.next(coupons)));
	}

	@Test
	public void redeemPageClosesOnMemberPageAndAssetsReload() throws Exception {
		LetbpropertyActivity assets = assets("13900001404", 800);
		assets.findViewById(R.id.tv_letoub_redeem).performClick();
		// The intent is captured so that returnResult can later hand the screen's result back to
		// the assets screen.
		Intent started = shadowOf(assets).getNextStartedActivity();
		Activity redeem = AppRun.open(started);
		assertEquals("https://www.lendingapp.example/ltbetf/withdraw", url(redeem));
		assertEquals(user, BackendServer.start().userOfToken(header(redeem, "token")));
		user.ltbShares = 300; // what the page redeemed
		// Reaching the member index page closes the redeem screen.
		pageStarts(redeem, "https://www.lending-portal.example/member/index");
		returnResult(assets, started, redeem);
		AppRun.waitFor(() -> "300".equals(AppGlobals.ltbShares));
		// After the reload the share count is shown with two decimals, e.g. 300 as "300.00".
		assertEquals("300.00", ((TextView) assets.findViewById(R.id.tv_letoubproperty_num)).getText().toString());
	}

	@Test
	public void adBannerPageAndInvitePageShare() throws Exception {
		logIn("13900001405");
		Activity home = Robolectric.buildActivity(HomePagerActivity.class).setup().get();
		com.daimajia.slider.library.SliderLayout slider = home.findViewById(R.id.slider);
		// getCurrentSlider throws ArithmeticException while the slider has no slides yet, so that
		// case counts as not loaded.
		AppRun.waitFor(() -> {
			try {
				return slider.getCurrentSlider() != null;
			} catch (ArithmeticException noSlidesYet) {
				return false;
			}
		});
		// Tapping the shown banner opens its page in AdsWebActivity.
		slider.getCurrentSlider().getView().performClick();
		Activity ad = AppRun.next(home);
		assertEquals(AdsWebActivity.class, ad.getClass());
		assertEquals("https://www.lending-app.example/activity/newcomer?native_app=1", url(ad));
		assertEquals(user, BackendServer.start().userOfToken(header(ad, "tokenlogin")));

		home.findViewById(R.id.ll_homepager_invite).performClick();
		Activity invite = AppRun.next(home);
		// The invitation page passes its share data as JSON with url, title and desc fields.
		js(invite, "JSInviteInterface", "payResult",
				"{\"url\":\"https://www.lending-app.example/invite/13900001405\",\"title\":\"邀请好友\",\"desc\":\"注册领红包\"}");
		// The share dialog may show after the bridge call returns, so the test waits until the
		// latest dialog is present and showing.
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
		// The share option starts a chooser; the send intent it wraps is in EXTRA_INTENT.
		Intent chooser = shadowOf(invite).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("邀请好友", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The subject is the title, and the text is desc, a space, then url.
		assertEquals("注册领红包 https://www.lending-app.example/invite/13900001405", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void campaignPageFromPushJumpsToHomeTabWithBuyChoice() throws Exception {
		logIn("13900001406");
		// A notification-opened broadcast limited to the app's package, with an extra that carries
		// the page to open.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED)
				.addCategory("com.brisalia.lorvano").setPackage("com.brisalia.lorvano")
				.putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, "{\"openurl\":\"https://www.lending-app.example/activity/spring\"}"));
		Intent[] started = new Intent[1];
		// A lambda cannot assign a local variable, so the array holds each started intent; polling
		// discards any intent not for ActivityInfoWebActivity until one for it appears.
		AppRun.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
				&& started[0].getComponent().getClassName().endsWith("ActivityInfoWebActivity"));
		Activity campaign = AppRun.open(started[0]);
		assertEquals("https://www.lending-app.example/activity/spring", url(campaign));
		assertEquals(user, BackendServer.start().userOfToken(header(campaign, "tokenlogin")));
		// The page's accept call stores the buy and choose types in AppGlobals, which freshApp
		// cleared so stale values cannot pass the asserts.
		js(campaign, "OnIntent", "accept", "{\"buyType\":\"2\",\"chooseType\":\"3\"}");
		assertEquals("2", AppGlobals.buyType);
		assertEquals("3", AppGlobals.chooseType);
		assertTrue(campaign.isFinishing());
		Activity main = AppRun.next(campaign);
		// The campaign screen finishes and opens MainActivity on tab 0.
		assertEquals(0, ((MainActivity) main).fid);
	}

	@Test
	public void buyOnChargePageReturnsToAccountTab() throws Exception {
		LetbpropertyActivity assets = assets("13900001407", 200);
		assets.findViewById(R.id.tv_mouth_into).performClick();
		SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
		// Confirming the dialog opens the charge page in HomechargeWebActivity.
		dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		Activity charge = AppRun.next(assets);
		assertEquals(HomechargeWebActivity.class, charge.getClass());
		assertEquals("https://www.app-host.example/p2petf/charge", url(charge));
		assertEquals(user, BackendServer.start().userOfToken(header(charge, "token")));
		// Reaching a member page finishes the charge screen with 1001 and opens MainActivity on
		// tab 1.
		pageStarts(charge, "https://www.platform.example/member");
		assertTrue(charge.isFinishing());
		assertEquals(1001, shadowOf(charge).getResultCode());
		Activity main = AppRun.next(charge);
		assertEquals(1, ((MainActivity) main).fid);
		// only that return: a later one keeps the tab the user chose
		main.findViewById(R.id.ll_main_home).performClick();
		// A pause and resume after the user taps the home tab must leave fid at 0, so the switch
		// to tab 1 happens only on that one return.
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		assertEquals(0, ((MainActivity) main).fid);
	}

	@Test
	public void movingSharesIntoRegularAccountReturnsAndReloads() throws Exception {
		LetbpropertyActivity assets = assets("13900001408", 1500);
		assets.findViewById(R.id.rl_season_into).performClick();
		Intent started = shadowOf(assets).getNextStartedActivity();
		Activity move = AppRun.open(started);
		assertEquals(HomeRegularWebActivity.class, move.getClass());
		// The page for moving shares into the regular account.
		assertEquals("https://www.lendingapp.example/fixture/import?id=2", url(move));
		assertEquals(user, BackendServer.start().userOfToken(header(move, "token")));
		user.ltbShares = 500; // what the page moved
		// Reaching the regular-account page opens MainActivity on tab 1, and the screen's result
		// still goes back to the assets screen.
		pageStarts(move, "https://www.platform.example/member/account/regular");
		Activity main = AppRun.next(move);
		assertEquals(1, ((MainActivity) main).fid);
		returnResult(assets, started, move);
		AppRun.waitFor(() -> "500".equals(AppGlobals.ltbShares));
		// The reload shows the 500 shares the page left, as "500.00".
		assertEquals("500.00", ((TextView) assets.findViewById(R.id.tv_letoubproperty_num)).getText().toString());
	}

	@Test
	public void agreementPageKeepsItsTitle() throws Exception {
		Activity register = Robolectric.buildActivity(RegisteActivity.class).setup().get();
		TextView link = register.findViewById(R.id.tv_protocal);
		android.text.Spanned text = (android.text.Spanned) link.getText();
		text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(link);
		Activity agreement = AppRun.next(register);
		assertEquals("https://www.platform.example/user/agreement?terminal=mobile", url(agreement));
		// The page finishes loading, then reports the title "agreement".
		shadowOf(web(agreement)).getWebViewClient().onPageFinished(web(agreement), url(agreement));
		shadowOf(web(agreement)).getWebChromeClient().onReceivedTitle(web(agreement), "agreement");
		// The screen keeps its own title text and ignores the title the page reported.
		assertEquals("示例平台服务协议", ((TextView) agreement.findViewById(R.id.tv_web_title)).getText().toString());
	}
}
