// Stand-in for the labels interface of the app's bundled pull-to-refresh library; written from its callers.
package com.handmark.pulltorefresh.librarys;

public interface ILoadingLayout {
	void setLastUpdatedLabel(CharSequence label);

	void setPullLabel(CharSequence label);

	void setRefreshingLabel(CharSequence label);

	void setReleaseLabel(CharSequence label);
}
