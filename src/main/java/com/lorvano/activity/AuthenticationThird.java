/*
 * Final verification screen offering two choices: return to MainActivity, or open the charge page
 * in HomechargeWebActivity. Any click closes the screen. finish() sets AppGlobals.loanCount to "1"
 * and plays the exit animation.
 */
package com.lorvano.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.brisalia.lorvano.R;
import com.lorvano.config.AppGlobals;
import com.lorvano.util.NavigationUtil;

public class AuthenticationThird extends BaseSwipeActivity implements View.OnClickListener {

	private RelativeLayout returnMainButton,bugProductButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_authen_thrid);
		AppGlobals.authenticationThird = this;
		initView();
	}
	
	private void initView() {
		bugProductButton = (RelativeLayout) findViewById(R.id.rl_bug_product);
		bugProductButton.setOnClickListener(this);
		returnMainButton = (RelativeLayout) findViewById(R.id.rl_return_main);
		returnMainButton.setOnClickListener(this);
		findViewById(R.id.iv_authen_third_back).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// super.finish() skips the override, so any click closes the screen, even one in the
		// default branch. loanCount is set only where a case then calls finish().
		super.finish();
		switch (v.getId()) {
		case R.id.iv_authen_third_back:
			finish();
			break;
		case R.id.rl_return_main:
			// The background swap marks the chosen button just before the screen leaves.
			returnMainButton.setBackgroundResource(R.drawable.ldc_common_btn_bg_normal);
			bugProductButton.setBackgroundResource(R.drawable.ldc_common_bg_pressed);
			NavigationUtil.startActivity(this, MainActivity.class);
			finish();
			break;
		case R.id.rl_bug_product:
			returnMainButton.setBackgroundResource(R.drawable.ldc_common_bg_pressed);
			bugProductButton.setBackgroundResource(R.drawable.ldc_common_btn_bg_normal);
			// Opens the charge page with an empty string as the final argument.
			NavigationUtil.startWebActivity(this,
					HomechargeWebActivity.class,
					"https://www.lending-portal.example/p2petf/charge", "");
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Reached only through this override, so the value is set by the three handled buttons but
		// not by the super.finish() call at the start of onClick.
		AppGlobals.loanCount="1";
		overridePendingTransition(R.anim.alpha_discover_out,R.anim.slide_right_out);
	}
	
	
}
