/*
 * TextWatcher on LdcInfoActivity's amount field. After each edit it compares the typed amount with
 * every red packet's up_amount. It shows tripView with a usable-packet message when the amount
 * reaches a threshold, and hides it below the first threshold or when the field is empty.
 */
package com.lorvano.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.lorvano.bean.RedData;

class RedPacketTextWatcher implements TextWatcher{
	final LdcInfoActivity activity;
	final TranslateAnimation animation;
	
	RedPacketTextWatcher(LdcInfoActivity activity,TranslateAnimation animation)
	{
		this.activity = activity;
		this.animation = animation;
	}
	
	@Override
	public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

	}
	
	@Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {

	}
	
	
	@Override
	public void afterTextChanged(Editable arg0) {
		try {
			if (!activity.amountInput.getText().toString().equals("")) {

				if (activity.redList != null && activity.redList.size() > 0) {

					// The loop does not stop at the first match: each qualifying packet overwrites
					// the text and restarts the animation. In a list sorted ascending, the last
					// threshold reached wins. Example: thresholds 100 and 500 with input 600 show
					// the 500 packet's user_amount.
					for (RedData redData : activity.redList) {

						if (Double.parseDouble(activity.amountInput.getText().toString()) >= Double.parseDouble(redData.getUp_amount())) {
							activity.tripView.setText("可使用" + redData.getUser_amount() + "元红包，将在支付中扣除");
							activity.tripView.startAnimation(animation);
							activity.tripView.setVisibility(View.VISIBLE);
						}
					}

					// Only the first entry is checked here. Example: thresholds 100 and 500 with
					// input 50 hide the view, while input 300 keeps the 100 packet's message.
					if (Double.parseDouble(activity.amountInput.getText().toString()) < Double.parseDouble(activity.redList.get(0).getUp_amount())) {
						activity.tripView.setVisibility(View.GONE);
					}

				}
			} else {
				activity.tripView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Text that is not a number, such as a lone ".", throws while parsing. The exception
			// is caught here, so tripView keeps its previous state.
			e.printStackTrace();
		}
	}
}
