// Stand-in for the swipe-menu list of the app's bundled pull-to-refresh library; written from its callers.
// Each row sits in a frame; a sideways swipe to the left on a row shows, at its right, the menu the
// creator builds for the row's view type, and a swipe to the right hides it. Tapping a menu item calls
// the listener with the row's adapter position, the menu and the item's index; false hides the menu.
package com.handmark.pulltorefresh.a;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.librarys.b.j;

public class g extends ListView {

	public interface a_2 {
		boolean a(int position, com.handmark.pulltorefresh.a.a_2 menu, int index);
	}

	private final int touchSlop;
	private c menuCreator;
	private a_2 menuItemClickListener;
	private ListAdapter adapter;
	private Row touched;
	private boolean swiping;
	private float downX, downY;

	public g(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(c menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(a_2 listener) {
		menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		super.setAdapter(adapter == null ? null : new RowAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onTouchEvent(ev);
	}

	private boolean swipe(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
			touched = child instanceof Row ? (Row) child : null;
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!swiping && touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				getParent().requestDisallowInterceptTouchEvent(true);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				if (dx < 0) {
					open(touched);
				} else {
					close(touched);
				}
			}
			return swiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			return swiping;
		}
		return false;
	}

	private void open(final Row row) {
		if (menuCreator == null || row.menuView != null) {
			return;
		}
		final com.handmark.pulltorefresh.a.a_2 menu = new com.handmark.pulltorefresh.a.a_2(adapter.getItemViewType(row.position));
		menuCreator.b(menu);
		if (menu.items.isEmpty()) {
			return;
		}
		row.menuView = new LinearLayout(getContext());
		int width = 0;
		for (int i = 0; i < menu.items.size(); i++) {
			d item = menu.items.get(i);
			TextView view = new TextView(getContext());
			view.setGravity(Gravity.CENTER);
			view.setText(item.title);
			view.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.titleSize);
			view.setTextColor(item.titleColor);
			j.a(view, item.background);
			final int index = i;
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (menuItemClickListener == null || !menuItemClickListener.a(row.position, menu, index)) {
						close(row);
					}
				}
			});
			row.menuView.addView(view, new LinearLayout.LayoutParams(item.width, LinearLayout.LayoutParams.MATCH_PARENT));
			width += item.width;
		}
		row.addView(row.menuView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		row.content.setTranslationX(-width);
	}

	private void close(Row row) {
		if (row.menuView != null) {
			row.removeView(row.menuView);
			row.menuView = null;
			row.content.setTranslationX(0);
		}
	}

	// A row: the adapter's view, with the menu behind it while shown.
	static class Row extends FrameLayout {
		int position;
		View content;
		LinearLayout menuView;

		Row(Context context) {
			super(context);
		}
	}

	// Hands everything to the caller's adapter, putting each of its views in a Row.
	class RowAdapter implements ListAdapter {
		// Its own adapter: a later setAdapter must not change what this one hands on to.
		final ListAdapter adapter;

		RowAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
			close(row);
			View content = adapter.getView(position, row.content, parent);
			if (content != row.content) {
				row.removeView(row.content);
				row.addView(content);
				row.content = content;
			}
			row.position = position;
			return row;
		}

		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		public int getCount() {
			return adapter.getCount();
		}

		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		public boolean isEmpty() {
			return adapter.isEmpty();
		}
	}
}
