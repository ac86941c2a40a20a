/*
 * Tests one platform's ledger screen and the screens it opens: tab counts and paging, the header
 * that slides with the list, swipe menus, record details, adding, editing and deleting fixed-term
 * records, current-product buys, top-ups and redemptions, and early repayment. Each test seeds the
 * backend book directly through Invests and the helpers mark and current, then reaches the screen
 * through platform, which logs in and clicks the first platform row. Screens that end by starting
 * the ledger are brought back with back, which hands that intent to the open PlatformHomeActivity
 * the way its single-task launch mode does.
 */
package com.lorvano.ledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brisalia.lorvano.R;
import com.handmark.pulltorefresh.librarys.PullToRefreshListView;
import com.lorvano.AppRun;
import com.lorvano.activity.CurrentHistoryActivity;
import com.lorvano.activity.DepositsHistoryActivity;
import com.lorvano.activity.InvestDetailActivity;
import com.lorvano.activity.InvestDetailHuoqiActivity;
import com.lorvano.activity.PlatformHomeActivity;
import com.lorvano.activity.PrepaymentActivity;
import com.lorvano.activity.WdAccountActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;
import server.Invests;
import server.User;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PlatformLedgerTest {
	@BeforeClass
	public static void backend() throws Exception {
		BackendServer.start();
	}

	/** The ledger of the user's first platform, opened from its row on the ledger tab. */
	static PlatformHomeActivity platform(String phone) throws Exception {
		WdAccountActivity ledger = AppRun.tab(AppRun.logIn(phone, "pass1234"), WdAccountActivity.class);
		ListView list = ((PullToRefreshListView) ledger.findViewById(R.id.lv_wdaccount)).getRefreshableView();
		// Row 2 is the first platform, so the adapter must hold more than two items and more than
		// two children must be laid out before that child can be clicked.
		assertTrue(AppRun.waitFor(() -> list.getCount() > 2 && list.getChildCount() > 2));
		list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, 0);
		PlatformHomeActivity home = (PlatformHomeActivity) AppRun.next(ledger);
		// The ledger counts as open only once its to-receive list has laid out more than two
		// children, that is, at least its first record.
		assertTrue(AppRun.waitFor(() -> tab(home, 0).getRefreshableView().getChildCount() > 2));
		return home;
	}

	/** The list of a tab (0 to receive, 1 received, 2 overdue, 3 bad debt). */
	static PullToRefreshListView tab(PlatformHomeActivity home, int page) {
		// Tabs are found by the simple class name of their fragment, listed in page order. Only a
		// fragment whose view exists qualifies, and every tab's list is looked up under the same
		// id, com_list.
		String[] types = { "PlanFragment", "PlanHomeFragment3", "PlanHomeFragment2", "PlanHomeFragment" };
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f.getClass().getSimpleName().equals(types[page]) && f.getView() != null) {
				return f.getView().findViewById(R.id.com_list);
			}
		}
		throw new AssertionError("no tab " + page);
	}

	/**
	 * Overwrites the statuses of the first statuses.length periods in order and leaves the rest as
	 * addLoan made them. More codes than periods makes get throw.
	 */
	static Invests.Loan mark(Invests.Loan l, String... statuses) {
		for (int i = 0; i < statuses.length; i++) {
			l.details.get(i).status = statuses[i];
		}
		return l;
	}

	@Test
	public void ledgerShowsTotalAndTabCountsListsPageByPageAndHeaderFollowsList() throws Exception {
		User u = BackendServer.start().addUser("13900160001", "pass1234");
		LocalDate now = LocalDate.now();
		// Eleven loans start tomorrow and stay wholly to receive, and eight are fully received. O
		// has one received and one overdue period and B one bad-debt period, which gives the
		// counts 11, 8, 1 and 1.
		for (int i = 1; i <= 11; i++) {
			Invests.addLoan(u, "1", "L" + i, 1000, 12, now.plusDays(1), 3);
		}
		for (int i = 1; i <= 8; i++) {
			mark(Invests.addLoan(u, "1", "R" + i, 1000, 12, now.minusMonths(4), 3), "2", "2", "2");
		}
		mark(Invests.addLoan(u, "1", "O", 1000, 12, now.minusMonths(2), 3), "2", "4");
		mark(Invests.addLoan(u, "1", "B", 1000, 12, now.minusMonths(2), 3), "3");
		PlatformHomeActivity home = platform("13900160001");
		View root = home.getWindow().getDecorView();
		// 13370.00 adds up as 11 × 1030 for the new loans (periods of 10, 10 and 1010, as the
		// detail test shows), plus 1020 for O's overdue and last periods, plus 1020 for B's two
		// unpaid ones.
		assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("Harbor Lending", "13370.00",
				"待收( 11 )", "已收( 8 )", "逾期( 1 )", "坏账( 1 )", "投资金额:11000.00")));

		PullToRefreshListView ptr = tab(home, 0);
		ListView list = ptr.getRefreshableView();
		// Twelve items are the two leading items plus a first page of ten loans, so L11 is not in
		// the list yet.
		assertEquals(12, list.getCount());
		View head = home.findViewById(R.id.Invest_head);
		// The collapsed header offset is minus the title bar's height, so the header slides up
		// just far enough to hide the title.
		float top = -home.findViewById(R.id.plan_title).getHeight();
		// Selecting the last item scrolls the list down, which must slide the header to that
		// offset.
		list.setSelection(11);
		assertTrue(AppRun.waitFor(() -> head.getTranslationY() == top));
		// The pull with false asks for the next page; the count going from 12 to 13 shows the
		// eleventh loan arrived.
		AppRun.pull(ptr, false);
		assertTrue(AppRun.waitFor(() -> list.getCount() == 13));
		list.setSelection(12);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(list).contains("L11")));
		// Back at the top, the header must return to offset 0.
		list.setSelection(0);
		assertTrue(AppRun.waitFor(() -> head.getTranslationY() == 0));

		// Each tab button shows its list, and that list's first record must be the one seeded with
		// that status. On the received tab, item 9 is the last of its ten items, and scrolling to
		// it checks that the header also follows a list other than tab 0.
		String[] titles = { "R1", "O", "B" };
		int[] buttons = { R.id.plan_ys, R.id.plan_yq, R.id.plan_hz };
		for (int i = 0; i < 3; i++) {
			home.findViewById(buttons[i]).performClick();
			PullToRefreshListView other = tab(home, i + 1);
			String title = titles[i];
			assertTrue(title, AppRun.waitFor(() -> AppRun.texts(other).contains(title)));
			if (i == 0) {
				other.getRefreshableView().setSelection(9);
				assertTrue(AppRun.waitFor(() -> head.getTranslationY() == top));
			}
		}
		assertEquals(Set.of(), BackendServer.start().cleartextLogins);
	}

	/** A current holding of the user: a buy of the amount on the given day. */
	static Invests.Loan current(User u, String productId, String companyId, double amount, LocalDate day) {
		// Builds a current holding straight into the book instead of going through addLoan.
		Invests.Loan l = new Invests.Loan();
		// The id is the clock's nanoseconds modulo 100000000, so it has at most eight digits.
		l.id = String.valueOf(System.nanoTime() % 100000000);
		// Type 2 is what the screens treat as a current holding: in the detail test, its row opens
		// InvestDetailHuoqiActivity.
		l.type = "2";
		l.productId = productId;
		l.companyId = companyId;
		l.title = "青松活期";
		l.rate = 5.2;
		l.amount = amount;
		l.start = day.toString();
		// The first move is the purchase itself: the date, the amount with two decimals (3000
		// gives "3000.00") and kind 1. Top-ups also get kind 1 and redemptions 2.
		l.moves.add(new String[] { l.start, String.format("%.2f", amount), "1" });
		// The company and the loan go into the user's book after any records seeded before, so the
		// holding's row position follows the seeding order.
		Invests.book(u).companies.add(companyId);
		Invests.book(u).loans.add(l);
		return l;
	}

	/** Swipes a row of the list left and taps its menu item, then the dialog's answer. */
	static void swipeMenu(PullToRefreshListView ptr, int position, String item, String answer) {
		ListView list = ptr.getRefreshableView();
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		// This is the same gesture as the ledger tab's delete: a right-to-left drag across the
		// row's middle, mapped into the outer view's coordinates.
		float y = list.getTop() + row.getTop() + row.getHeight() / 2f;
		LedgerTest.drag(ptr, row.getRight() - 10, y, 10, y);
		LedgerTest.tapText(row, item);
		// The answer goes through tap rather than tapText, so only a view whose whole text equals
		// it is clicked.
		tap(ShadowDialog.getLatestDialog(), answer);
	}

	/** Taps the view of a dialog whose text is exactly the given one. */
	static void tap(android.app.Dialog dialog, String text) {
		ArrayList<View> found = new ArrayList<>();
		dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches case-insensitive substrings, so the matches are narrowed to
		// exact text. Every match is cast to TextView, and if none is left, get(0) throws.
		found.removeIf(v -> !((TextView) v).getText().toString().equals(text));
		found.get(0).performClick();
	}

	@Test
	public void swipeMenuDeletesRecordAfterConfirmingAndMarksCurrentHoldingBadDebt() throws Exception {
		User u = BackendServer.start().addUser("13900160002", "pass1234");
		Invests.addLoan(u, "4", "F", 2000, 12, LocalDate.now().plusDays(1), 2);
		Invests.Loan alive = current(u, "201", "4", 3000, LocalDate.now().minusDays(10));
		PlatformHomeActivity home = platform("13900160002");
		View root = home.getWindow().getDecorView();
		// 5040.00 is F's 20 + 2020 (2000 at 12% over two periods) plus the 3000 holding; marking
		// the holding bad debt leaves 2040.00.
		assertTrue(AppRun.texts(root).toString(), AppRun.texts(root).containsAll(List.of("青松贷", "5040.00", "待收( 2 )")));
		PullToRefreshListView ptr = tab(home, 0);

		// Position 3 is the holding, because it was added after F.
		swipeMenu(ptr, 3, "坏账", "确定");
		assertTrue(AppRun.waitFor(() -> AppRun.texts(root).containsAll(List.of("待收( 1 )", "坏账( 1 )", "2040.00"))));
		// The bad-debt action writes status 3 onto the very holding object the test added to the
		// book.
		assertEquals("3", alive.status);
		// Cancelling must keep F. Only the second, confirmed delete removes it, which leaves the
		// holding as the book's only record.
		swipeMenu(ptr, 2, "删除", "取消");
		swipeMenu(ptr, 2, "删除", "确定");
		assertTrue(AppRun.waitFor(() -> AppRun.texts(root).contains("待收( 0 )")));
		assertTrue(ShadowToast.showedToast("删除成功"));
		assertEquals(List.of(alive), Invests.book(u).loans);
	}

	/**
	 * Clicks the record at an adapter position of the to-receive tab and returns the screen it
	 * starts; position 2 is the first record.
	 */
	static Activity open(PlatformHomeActivity home, int position) {
		ListView list = tab(home, 0).getRefreshableView();
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
		return AppRun.next(home);
	}

	@Test
	public void recordDetailsShowLoanScheduleAndCurrentHoldingMoves() throws Exception {
		User u = BackendServer.start().addUser("13900160003", "pass1234");
		Invests.Loan loan = Invests.addLoan(u, "4", "F", 1000, 12, LocalDate.now().minusMonths(1), 3);
		loan.details.get(0).status = "2";
		current(u, "201", "4", 3000, LocalDate.now().minusDays(10));
		PlatformHomeActivity home = platform("13900160003");

		InvestDetailActivity fixed = (InvestDetailActivity) open(home, 2);
		View root = fixed.getWindow().getDecorView();
		// 1/3 shows once the detail has loaded.
		assertTrue(AppRun.waitFor(() -> AppRun.texts(root).contains("1/3")));
		// 10.00 received is period 1's interest, 1000 × 12% / 12, and the expected 30.00 is three
		// months of it. The last period, 3/3, pays 1010.00 on its scheduled date.
		assertTrue(AppRun.texts(root).containsAll(List.of("F", "先息后本", "3个月", "已收本息(元)", "10.00", "预期收益(元)",
				"30.00", "3/3", "1010.00", loan.details.get(2).date, "提前还款")));
		InvestDetailHuoqiActivity alive = (InvestDetailHuoqiActivity) open(home, 3);
		View root2 = alive.getWindow().getDecorView();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(root2).contains("买入")));
		// 4.27 is ten days of 5.20% on 3000 over a 365-day year: 3000 × 0.052 × 10 / 365 = 4.274.
		assertTrue(AppRun.texts(root2).containsAll(List.of("青松活期", "3000.00元", "5.20%", "累计收益", "4.27",
				LocalDate.now().minusDays(10).toString(), "追加", "赎回")));
		assertEquals(Set.of(), BackendServer.start().cleartextLogins);
	}

	/** The platform's ledger the screen goes back to: the one open, as its launch mode (single task) has it. */
	static Intent back(Activity from, PlatformHomeActivity home) throws Exception {
		// AppRun.started gives the intent the finishing screen started. It must target the
		// platform ledger, and that activity must be declared single task.
		Intent i = AppRun.started(from);
		assertEquals(PlatformHomeActivity.class.getName(), i.getComponent().getClassName());
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, home.getPackageManager().getActivityInfo(i.getComponent(), 0).launchMode);
		// Under single task the running instance is reused, so the intent reaches home through
		// pause, onNewIntent and resume rather than a new screen; callers then wait for home to
		// show the change.
		Instrumentation in = InstrumentationRegistry.getInstrumentation();
		in.callActivityOnPause(home);
		in.callActivityOnNewIntent(home, i);
		in.callActivityOnResume(home);
		return i;
	}

	/**
	 * Opens the picker by clicking the field, sets the day and confirms. DatePicker months count
	 * from 0, hence the minus 1, and the wait lets the dialog close before the next click.
	 */
	static void pickDate(View field, LocalDate day) {
		field.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.waitFor(() -> !picker.isShowing());
	}

	static void type(Activity a, int field, String text) {
		((EditText) a.findViewById(field)).setText(text);
	}

	@Test
	public void fixedTermRecordIsAddedCheckedEditedAndDeleted() throws Exception {
		User u = BackendServer.start().addUser("13900160004", "pass1234");
		Invests.addLoan(u, "1", "F", 1000, 12, LocalDate.now(), 3);
		PlatformHomeActivity home = platform("13900160004");
		home.findViewById(R.id.plan_addpay).performClick();
		DepositsHistoryActivity add = (DepositsHistoryActivity) AppRun.next(home);
		EditText title = add.findViewById(R.id.tv_biaodi_names), amount = add.findViewById(R.id.tv_touzi_num);
		shadowOf(add).setCurrentFocus(title); // the field a person taps (Robolectric keeps its own focus record)
		// Validation reports one rule per save, in the order title, repayment method, term,
		// interest date, amount range and amount format. Each fill below clears one rule and shows
		// the next.
		add.findViewById(R.id.rl_prepayment_finish).performClick();
		assertEquals("请输入标的名称", title.getError().toString());
		type(add, R.id.tv_biaodi_names, "New");
		// Amount 0 is only rejected after the date is picked, by the range check whose message is
		// asserted there.
		type(add, R.id.tv_touzi_num, "0");
		type(add, R.id.tv_nianhua_num, "12");
		add.findViewById(R.id.rl_prepayment_finish).performClick();
		assertTrue(ShadowToast.showedToast("请选择还款方式"));
		add.findViewById(R.id.ll_huankuan_layout).performClick();
		tap(ShadowDialog.getLatestDialog(), "等额本息");
		add.findViewById(R.id.rl_prepayment_finish).performClick();
		assertEquals("请输入投资期限", ((EditText) add.findViewById(R.id.tv_touzi_time)).getError().toString());
		type(add, R.id.tv_touzi_time, "12");
		type(add, R.id.tv_jiangli_money, "50");
		add.findViewById(R.id.ll_jiangli_money).performClick();
		add.findViewById(R.id.rl_prepayment_finish).performClick();
		assertTrue(ShadowToast.showedToast("请选择计息时间"));
		pickDate(add.findViewById(R.id.ll_jisi_layout), LocalDate.now().minusMonths(1));
		add.findViewById(R.id.rl_prepayment_finish).performClick();
		assertEquals("请输入1-100W的金额", amount.getError().toString());
		// A lone dot is not a number and gets its own toast instead of the range error.
		type(add, R.id.tv_touzi_num, ".");
		add.findViewById(R.id.rl_prepayment_finish).performClick();
		assertTrue(ShadowToast.showedToast("请输入正确的数字"));
		type(add, R.id.tv_touzi_num, "12000");
		add.findViewById(R.id.rl_prepayment_finish).performClick();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功")));
		// This success dialog's button leaves for the platform ledger, which back then delivers.
		tap(ShadowDialog.getLatestDialog(), "去平台");
		back(add, home);
		View root = home.getWindow().getDecorView();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(root).contains("待收( 2 )")));
		// The new record is the book's second loan, after the seeded F.
		Invests.Loan loan = Invests.book(u).loans.get(1);
		// payWay "1" is what picking 等额本息 stores; the reward of 50 was typed before its row was
		// tapped.
		assertEquals(List.of("New", "1", 12, 50.0, "2"), List.of(loan.title, loan.payWay, loan.details.size(), loan.reward, loan.rewardType));
		// Equal installments of 12000 at 1% a month over 12 months are 12000 × 0.01 × 1.01^12 /
		// (1.01^12 − 1) = 1066.19 each. Period 1's interest is 120.00, so its principal is 946.19.
		assertEquals(List.of(120.0, 946.19), List.of(loan.details.get(0).interest, loan.details.get(0).principal));

		// Position 3 is the new record, listed after F.
		DepositsHistoryActivity edit = editScreen(home, 3);
		assertEquals(List.of("New", "12000.00", "12.00", "12", "等额本息"), List.of(text(edit, R.id.tv_biaodi_names),
				text(edit, R.id.tv_touzi_num), text(edit, R.id.tv_nianhua_num), text(edit, R.id.tv_touzi_time),
				text(edit, R.id.tv_huankuan_style_one)));
		type(edit, R.id.tv_touzi_num, "6000");
		// As on the add screen, focus is put on the edited amount field before saving.
		shadowOf(edit).setCurrentFocus(edit.findViewById(R.id.tv_touzi_num));
		edit.findViewById(R.id.rl_prepayment_finish).performClick();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("编辑成功")));
		tap(ShadowDialog.getLatestDialog(), "确定");
		back(edit, home);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(root).contains("投资金额:6000.00")));
		// Halving the amount keeps 12 periods and halves the first interest to 60.0, all read from
		// the same loan object taken before the edit.
		assertEquals(List.of(6000.0, 12, 60.0), List.of(loan.amount, loan.details.size(), loan.details.get(0).interest));

		// Deleting asks for confirmation and then shows a success dialog; both need 确定 before the
		// screen starts the ledger.
		DepositsHistoryActivity delete = editScreen(home, 3);
		delete.findViewById(R.id.rl_depositehistory_delete).performClick();
		tap(ShadowDialog.getLatestDialog(), "确定");
		assertTrue(AppRun.waitFor(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("删除成功")));
		tap(ShadowDialog.getLatestDialog(), "确定");
		back(delete, home);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(root).contains("待收( 1 )")));
		// Only F remains in the book.
		assertEquals(1, Invests.book(u).loans.size());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The record's edit screen: its detail's edit button. */
	static DepositsHistoryActivity editScreen(PlatformHomeActivity home, int position) {
		InvestDetailActivity detail = (InvestDetailActivity) open(home, position);
		// The edit button shows once the detail has loaded. Waiting for 1/12 as well ties the wait
		// to the 12-period record.
		assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.invest_edit).getVisibility() == View.VISIBLE
				&& AppRun.texts(detail.getWindow().getDecorView()).contains("1/12")));
		detail.findViewById(R.id.invest_edit).performClick();
		return (DepositsHistoryActivity) AppRun.next(detail);
	}

	/** Records a current-product move on its screen: date, amount, then 完成 and the success dialog's 确定. */
	static Intent move(CurrentHistoryActivity screen, PlatformHomeActivity home, String amount, String done) throws Exception {
		record(screen, amount, done);
		return back(screen, home);
	}

	/** The same, up to the success dialog's 确定 (the screen then starts the platform's ledger). */
	static void record(CurrentHistoryActivity screen, String amount, String done) {
		// Sets focus on the amount field, picks a date two days back, then types the amount. The
		// done text is the success message the dialog must show before 确定 is tapped.
		shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.cu_touzi_num));
		pickDate(screen.findViewById(R.id.ll_jisi_layout), LocalDate.now().minusDays(2));
		type(screen, R.id.cu_touzi_num, amount);
		screen.findViewById(R.id.rl_prepayment_finish).performClick();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(done)));
		tap(ShadowDialog.getLatestDialog(), "确定");
	}

	static CurrentHistoryActivity holdingAction(PlatformHomeActivity home, int button) {
		// Position 3 is the holding, after the fixed loan at position 2; the buy line shows that
		// its moves have loaded.
		InvestDetailHuoqiActivity detail = (InvestDetailHuoqiActivity) open(home, 3);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.getWindow().getDecorView()).contains("买入")));
		detail.findViewById(button).performClick();
		return (CurrentHistoryActivity) AppRun.next(detail);
	}

	@Test
	public void currentProductPurchaseTopUpAndRedemptionAreRecorded() throws Exception {
		User u = BackendServer.start().addUser("13900160005", "pass1234");
		Invests.addLoan(u, "4", "F", 1000, 12, LocalDate.now(), 3);
		PlatformHomeActivity home = platform("13900160005");
		home.findViewById(R.id.plan_addpay).performClick();
		// The add button first asks for the record kind in a dialog. Choosing 活期 opens the
		// current-product screen, filled in with platform 4's product.
		assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null));
		tap(ShadowDialog.getLatestDialog(), "活期");
		CurrentHistoryActivity buy = (CurrentHistoryActivity) AppRun.next(home);
		assertEquals(List.of("青松贷", "青松活期", "5.20"), List.of(text(buy, R.id.cu_platform_name), text(buy, R.id.current_names),
				text(buy, R.id.cu_nianhua_num)));
		shadowOf(buy).setCurrentFocus(buy.findViewById(R.id.cu_touzi_num));
		buy.findViewById(R.id.rl_prepayment_finish).performClick();
		// With no date picked, the save stops at the buy-time toast.
		assertTrue(ShadowToast.showedToast("请选择买入时间"));
		// The intent back to the ledger carries the platform's company id, 4.
		assertEquals("4", move(buy, home, "3000", "买入成功").getStringExtra("id"));
		View root = home.getWindow().getDecorView();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(root).containsAll(List.of("待收( 2 )", "青松活期", "投资金额:3000.00"))));

		// A top-up of 500 brings the holding to 3500.
		assertEquals("4", move(holdingAction(home, R.id.tv_zhuijia), home, "500", "追加成功").getStringExtra("id"));
		CurrentHistoryActivity redeem = holdingAction(home, R.id.tv_shuhui);
		assertEquals("赎回金额", text(redeem, R.id.tv_touzi));
		// A redemption of 5000 is more than the 3500 held and is refused in a dialog; 1000 then
		// succeeds and leaves 2500.
		type(redeem, R.id.cu_touzi_num, "5000");
		shadowOf(redeem).setCurrentFocus(redeem.findViewById(R.id.cu_touzi_num));
		pickDate(redeem.findViewById(R.id.ll_jisi_layout), LocalDate.now());
		redeem.findViewById(R.id.rl_prepayment_finish).performClick();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains("赎回金额不能大于持有金额")));
		move(redeem, home, "1000", "赎回成功");
		assertTrue(AppRun.waitFor(() -> AppRun.texts(root).contains("投资金额:2500.00")));
		Invests.Loan holding = Invests.book(u).loans.get(1);
		// The move kinds in order: the buy and the top-up are 1, the redemption 2.
		assertEquals(List.of("1", "1", "2"), List.of(holding.moves.get(0)[2], holding.moves.get(1)[2], holding.moves.get(2)[2]));
	}

	@Test
	public void earlyRepaymentIsRecordedAndLedgerShowsItReceived() throws Exception {
		User u = BackendServer.start().addUser("13900160006", "pass1234");
		// The loan is 10000 at 12% over six periods, with period 1 already received.
		Invests.Loan loan = Invests.addLoan(u, "1", "F", 10000, 12, LocalDate.now().minusMonths(1), 6);
		loan.details.get(0).status = "2";
		PlatformHomeActivity home = platform("13900160006");
		InvestDetailActivity detail = (InvestDetailActivity) open(home, 2);
		assertTrue(AppRun.waitFor(() -> AppRun.texts(detail.getWindow().getDecorView()).contains("1/6")));
		detail.findViewById(R.id.invest_repay).performClick();
		PrepaymentActivity repay = (PrepaymentActivity) AppRun.next(detail);
		assertEquals("投资金额:10000.00", text(repay, R.id.tv_all_num));
		repay.findViewById(R.id.rl_prepayment_finish).performClick();
		assertTrue(ShadowToast.showedToast("请输入还款金额"));
		type(repay, R.id.et_prepayment_num, "10000");
		repay.findViewById(R.id.rl_prepayment_finish).performClick();
		assertTrue(AppRun.waitFor(() -> ShadowToast.showedToast("记录回款成功")));
		back(repay, home);
		View root = home.getWindow().getDecorView();
		assertTrue(AppRun.waitFor(() -> AppRun.texts(root).containsAll(List.of("待收( 0 )", "已收( 1 )", "0.00"))));
		// The repayment screen finishes itself after starting the ledger.
		assertTrue(repay.isFinishing());
		// The schedule shrinks to two details: the received period 1 and one detail holding the
		// whole 10000 of principal. That leaves nothing to receive and a total of 0.00.
		assertEquals(List.of(2, 10000.0), List.of(loan.details.size(), loan.details.get(1).principal));
	}
}
