// Stand-in for the base view of the app's bundled pull-to-refresh library; written from its callers.
// A vertical LinearLayout holding a header label, the refreshable view and a footer label. Pulling down
// at the top (or up at the end, in Mode.BOTH) further than the label's height and letting go shows the
// refreshing label and calls the refresh listener; onRefreshComplete hides the label again.
package com.handmark.pulltorefresh.librarys;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pull labels here are bare text views whose height changes at once, with no indicator image and
 * no animation, unlike the library, which shows an arrow or spinner and scrolls the view smoothly
 * back.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	// aqO pulls from the start only, like PULL_FROM_START (the code that sets it says so).
	public enum Mode {
		PULL_FROM_START, BOTH, aqO
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	// Called on a pull from either end.
	public interface c<V extends View> {
		void c(PullToRefreshBase<V> refreshView);
	}

	// d: pull down from the start, e: pull up from the end.
	public interface d<V extends View> {
		void d(PullToRefreshBase<V> refreshView);

		void e(PullToRefreshBase<V> refreshView);
	}

	private static final int START = 0, END = 1, PULL = 0, RELEASE = 1, REFRESHING = 2, LAST_UPDATED = 3;

	private final T refreshableView;
	private final TextView[] labels = new TextView[2];
	private final CharSequence[][] texts = new CharSequence[2][4];
	private final int touchSlop, threshold;
	private Mode mode = Mode.PULL_FROM_START;
	private Object listener;
	private int pulling = -1;
	private boolean refreshing;
	private float downX, downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The refresh distance is a fixed 60 dp in this stub, unlike the library, which uses the
		// loading layout's own measured size.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		for (int i = START; i <= END; i++) {
			labels[i] = new TextView(context);
			labels[i].setGravity(Gravity.CENTER);
		}
		// The XML id stays on this wrapper alone.
		refreshableView = createRefreshableView(context, attrs);
		// Every refreshable view loses its id in this stub, unlike the library, which gives its
		// scroll and list views fixed ids of their own.
		refreshableView.setId(NO_ID);
		super.addView(labels[START], -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		super.addView(labels[END], -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	// Told where the pull label is while it is pulled.
	protected void onHeaderScroll(boolean start, boolean release, int height) {
	}

	// Children given in XML go into the refreshable view.
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			super.addView(child, index, params);
		}
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public void setOnRefreshListener(c<T> listener) {
		this.listener = listener;
	}

	public void setOnRefreshListener(d<T> listener) {
		this.listener = listener;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public ILoadingLayout getLoadingLayoutProxy(final boolean start, final boolean end) {
		return new ILoadingLayout() {
			public void setLastUpdatedLabel(CharSequence label) {
				set(LAST_UPDATED, label);
			}

			public void setPullLabel(CharSequence label) {
				set(PULL, label);
			}

			public void setRefreshingLabel(CharSequence label) {
				set(REFRESHING, label);
			}

			public void setReleaseLabel(CharSequence label) {
				set(RELEASE, label);
			}

			private void set(int kind, CharSequence label) {
				if (start) {
					texts[START][kind] = label;
				}
				if (end) {
					texts[END][kind] = label;
				}
			}
		};
	}

	public void onRefreshComplete() {
		refreshing = false;
		show(START, 0, PULL);
		show(END, 0, PULL);
	}

	private void show(int end, int height, int kind) {
		CharSequence text = texts[end][kind], last = texts[end][LAST_UPDATED];
		labels[end].setText(last == null ? text : text == null ? last : text + "\n" + last);
		labels[end].getLayoutParams().height = height;
		labels[end].requestLayout();
	}

	private void refresh(int end) {
		refreshing = true;
		show(end, threshold, REFRESHING);
		if (listener instanceof OnRefreshListener) {
			((OnRefreshListener) listener).onRefresh(this);
		} else if (listener instanceof c) {
			((c) listener).c(this);
		} else if (listener instanceof OnRefreshListener2) {
			if (end == START) {
				((OnRefreshListener2) listener).onPullDownToRefresh(this);
			} else {
				((OnRefreshListener2) listener).onPullUpToRefresh(this);
			}
		} else if (listener instanceof d) {
			if (end == START) {
				((d) listener).d(this);
			} else {
				((d) listener).e(this);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			pulling = -1;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && pulling < 0) {
			float dy = ev.getY() - downY;
			if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX)) {
				if (dy > 0 && isReadyForPullStart()) {
					pulling = START;
				} else if (dy < 0 && mode == Mode.BOTH && isReadyForPullEnd()) {
					pulling = END;
				}
			}
		}
		return pulling >= 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pulling < 0) {
			return false;
		}
		int height = (int) Math.max(0, pulling == START ? ev.getY() - downY : downY - ev.getY()) / 2;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			show(pulling, height, height >= threshold ? RELEASE : PULL);
			onHeaderScroll(pulling == START, height >= threshold, height);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (height >= threshold) {
				refresh(pulling);
			} else {
				onRefreshComplete();
			}
			pulling = -1;
			break;
		}
		return true;
	}
}
