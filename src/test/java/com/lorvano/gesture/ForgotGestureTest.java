/*
 * Checks the "forgotten gesture" path on the gesture check screen. forgot() goes from the More
 * screen to the check screen, taps "forgotten", types a password into the dialog and waits for the
 * next dialog. A wrong password gives an error dialog. A right one gives a success dialog:
 * confirming it opens the gesture set screen, and cancelling it clears the saved gesture. Dialog
 * ids come from the SweetAlert R, and screen ids use the app's full R.
 */
package com.lorvano.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorvano.AppRun;
import com.lorvano.activity.CheckoutGestureLockActivity;
import com.lorvano.activity.MoreActivity;
import com.lorvano.activity.SetGestureLockActivity;
import com.lorvano.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.R;

@RunWith(RobolectricTestRunner.class)
public class ForgotGestureTest {
	/** Opens the check screen from the More tab, taps "forgotten" and types the log-in password. */
	static Activity forgot(Activity more, String password) {
		more.findViewById(com.brisalia.lorvano.R.id.rl_more_gesture).performClick();
		Activity check = AppRun.next(more);
		assertEquals(CheckoutGestureLockActivity.class, check.getClass());
		check.findViewById(com.brisalia.lorvano.R.id.tv_forget_gesture).performClick();
		// The password dialog is the latest one shown after the tap.
		Dialog ask = ShadowDialog.getLatestDialog();
		View content = ask.findViewById(R.id.content_text);
		ViewGroup body = (ViewGroup) content.getParent();
		((EditText) body.getChildAt(body.indexOfChild(content) + 1)).setText(password);
		ask.findViewById(R.id.confirm_button).performClick();
		// The server's answer appears as a new dialog, so the wait ends once the latest dialog is
		// a different one.
		AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != ask);
		return check;
	}

	@Test
	public void passwordCheckedThenNewOrCleared() throws Exception {
		Activity main = AppRun.logIn("13910000003", "pass1234");
		// A stored gesture is needed so that the check screen has a pattern to check against.
		PrefsUtil.saveString(main, "gesture_key", "01258");
		Activity more = Robolectric.buildActivity(MoreActivity.class, new Intent(main, MoreActivity.class)).setup().get();

		forgot(more, "nope");
		assertEquals("[提示, 手机号或密码错误, 确定]", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString());

		Activity check = forgot(more, "pass1234");
		Dialog ok = ShadowDialog.getLatestDialog();
		assertTrue(AppRun.texts(ok.getWindow().getDecorView()).contains("验证成功"));
		ok.findViewById(R.id.confirm_button).performClick();
		// Confirming the success dialog starts SetGestureLockActivity and finishes the check
		// screen.
		assertEquals(SetGestureLockActivity.class, AppRun.next(check).getClass());
		assertTrue(check.isFinishing());

		check = forgot(more, "pass1234");
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_button).performClick();
		// Cancelling after a successful password check removes the stored gesture and also
		// finishes the check screen.
		assertNull(PrefsUtil.getString2(more, "gesture_key"));
		assertTrue(check.isFinishing());
	}
}
