// Stand-in for the list view of the app's bundled pull-to-refresh library; written from its callers.
// Its refreshable view is the swipe-menu list com.handmark.pulltorefresh.a.g, whose first row is, as in the
// library, the header frame of the pull label (so the callers' own headers and rows come after it).
package com.handmark.pulltorefresh.librarys;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.a.g;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	// Told, while the pull label is pulled: from the start?, far enough to refresh?, label height.
	public interface c {
		void a(boolean start, boolean release, int height);
	}

	private c headerScrollListener;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		g list = new g(context, attrs);
		// The library's own header row (its loading frame) comes before the caller's headers.
		list.addHeaderView(new FrameLayout(context), null, false);
		return list;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		return list.getChildCount() == 0
				|| list.getFirstVisiblePosition() <= 1 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		int last = list.getChildCount() - 1;
		return last < 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	protected void onHeaderScroll(boolean start, boolean release, int height) {
		if (headerScrollListener != null) {
			headerScrollListener.a(start, release, height);
		}
	}

	public ILoadingLayout e(boolean start, boolean end) {
		return getLoadingLayoutProxy(start, end);
	}

	public void setOnHeaderScrollListener(c listener) {
		headerScrollListener = listener;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		getRefreshableView().setOnScrollListener(listener);
	}
}
