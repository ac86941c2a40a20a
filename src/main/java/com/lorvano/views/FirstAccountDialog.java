/*
 * Dialog in the Dialogstyle theme whose whole content is the view_frist_account layout. The layout
 * is inflated without a parent, so its root's layout_ attributes are ignored.
 */
package com.lorvano.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;

import com.brisalia.lorvano.R;

public class FirstAccountDialog extends Dialog {
	private Context context;

	public FirstAccountDialog(Context context) {

		super(context, R.style.Dialogstyle);
		this.context = context;
		this.setContentView(((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_frist_account, null));
	}
}
