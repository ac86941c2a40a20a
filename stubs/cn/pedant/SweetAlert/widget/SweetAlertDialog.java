// Stand-in for the app's own SweetAlertDialog widget (cn.pedant.SweetAlert.widget), a subclass of the
// SweetAlert 1.3 dialog. Written from its callers; the served SweetAlert class does the work.
package cn.pedant.SweetAlert.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.R;

public class SweetAlertDialog extends cn.pedant.SweetAlert.SweetAlertDialog {

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private boolean cancelBackground;
	private View view;

	public SweetAlertDialog(Context context) {
		super(context);
	}

	public SweetAlertDialog(Context context, int alertType) {
		super(context, alertType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyCancelBackground();
		addBodyView();
	}

	// The cancel button takes the confirm button's look, for dialogs whose two buttons are two choices.
	public SweetAlertDialog setCancelBackground(boolean cancelBackground) {
		this.cancelBackground = cancelBackground;
		applyCancelBackground();
		return this;
	}

	// Shows the view in the dialog's body, under the content text.
	public SweetAlertDialog setView(View view) {
		this.view = view;
		addBodyView();
		return this;
	}

	private void applyCancelBackground() {
		View cancel = findViewById(R.id.cancel_button);
		if (cancel != null) {
			cancel.setBackgroundResource(cancelBackground ? R.drawable.blue_button_background : R.drawable.gray_button_background);
		}
	}

	private void addBodyView() {
		View content = findViewById(R.id.content_text);
		if (content != null && view != null && view.getParent() == null) {
			ViewGroup body = (ViewGroup) content.getParent();
			body.addView(view, body.indexOfChild(content) + 1);
		}
	}

	@Override
	public SweetAlertDialog setTitleText(String text) {
		super.setTitleText(text);
		return this;
	}

	@Override
	public SweetAlertDialog setContentText(String text) {
		super.setContentText(text);
		return this;
	}

	@Override
	public SweetAlertDialog setConfirmText(String text) {
		super.setConfirmText(text);
		return this;
	}

	@Override
	public SweetAlertDialog setCancelText(String text) {
		super.setCancelText(text);
		return this;
	}

	@Override
	public SweetAlertDialog showCancelButton(boolean show) {
		super.showCancelButton(show);
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		super.setConfirmClickListener(wrap(listener));
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		super.setCancelClickListener(wrap(listener));
		return this;
	}

	private cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener wrap(final OnSweetClickListener listener) {
		if (listener == null) {
			return null;
		}
		return new cn.pedant.SweetAlert.SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(cn.pedant.SweetAlert.SweetAlertDialog dialog) {
				listener.onClick(SweetAlertDialog.this);
			}
		};
	}
}
