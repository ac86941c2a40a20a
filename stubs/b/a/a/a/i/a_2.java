// Stands in for b.a.a.a.i.a_2, an obfuscated name of a showcase (first-use guide) builder: bK target view, Ve()
// leaves a rectangle over the target unmasked, cZ dismiss on touch, ag title, ah text, km/kl their colours,
// kk mask colour, Vg() show. Shows the mask over the activity with the title and text beside the target.
package b.a.a.a.i;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class a_2 {
	private final Activity activity;
	private View target;
	private boolean rectangle;
	private boolean dismissOnTouch;
	private String title;
	private String text;
	private int titleColor;
	private int textColor;
	private int maskColor;

	public a_2(Activity activity) {
		this.activity = activity;
	}

	public a_2 bK(View target) {
		this.target = target;
		return this;
	}

	public a_2 Ve() {
		rectangle = true;
		return this;
	}

	public a_2 cZ(boolean dismissOnTouch) {
		this.dismissOnTouch = dismissOnTouch;
		return this;
	}

	public a_2 ag(String title) {
		this.title = title;
		return this;
	}

	public a_2 ah(String text) {
		this.text = text;
		return this;
	}

	public a_2 km(int color) {
		titleColor = color;
		return this;
	}

	public a_2 kl(int color) {
		textColor = color;
		return this;
	}

	public a_2 kk(int color) {
		maskColor = color;
		return this;
	}

	public void Vg() {
		final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
		final Rect hole = new Rect();
		target.getGlobalVisibleRect(hole);
		final Paint paint = new Paint();
		paint.setColor(maskColor);
		final FrameLayout overlay = new FrameLayout(activity) {
			@Override
			protected void dispatchDraw(Canvas canvas) {
				if (rectangle) {
					canvas.drawRect(0, 0, getWidth(), hole.top, paint);
					canvas.drawRect(0, hole.bottom, getWidth(), getHeight(), paint);
					canvas.drawRect(0, hole.top, hole.left, hole.bottom, paint);
					canvas.drawRect(hole.right, hole.top, getWidth(), hole.bottom, paint);
				} else {
					canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
				}
				super.dispatchDraw(canvas);
			}
		};
		LinearLayout texts = new LinearLayout(activity);
		texts.setOrientation(LinearLayout.VERTICAL);
		texts.addView(label(title, titleColor, 20));
		texts.addView(label(text, textColor, 16));
		boolean below = hole.centerY() < root.getHeight() / 2;
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, below ? Gravity.TOP : Gravity.BOTTOM);
		if (below) {
			params.topMargin = hole.bottom;
		} else {
			params.bottomMargin = root.getHeight() - hole.top;
		}
		overlay.addView(texts, params);
		overlay.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
					root.removeView(overlay);
				}
				return true;
			}
		});
		root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	private TextView label(String value, int color, int sp) {
		TextView view = new TextView(activity);
		view.setText(value);
		view.setTextColor(color);
		view.setTextSize(sp);
		view.setGravity(Gravity.CENTER);
		return view;
	}
}
