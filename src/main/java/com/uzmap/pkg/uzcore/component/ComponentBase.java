/*
 * Base for native components bound to one web view host and its activity, with helpers to start
 * activities, add or remove views, open pages and dispatch events. View, page and event work is
 * wrapped in small Runnable tasks and handed to host.runDelayed instead of running in the caller.
 * destroy() clears both references, after which valid() is false and the guarded helpers do
 * nothing or return null or false. Tasks already posted may still run; some recheck their owner
 * and some do not.
 */
package com.uzmap.pkg.uzcore.component;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzapp.UZApplication;
import com.uzmap.pkg.uzcore.EventDispatcher;
import com.uzmap.pkg.uzcore.UZAppActivity;
import com.uzmap.pkg.uzcore.UZCoreWebView;
import com.uzmap.pkg.uzcore.ViewHost;
import com.uzmap.pkg.uzcore.component.event.PageEvent;
import com.uzmap.pkg.uzcore.component.event.WindowOptions;
import com.uzmap.pkg.uzkit.ResourceUtil;
import com.uzmap.pkg.uzkit.data.PageDataFactory;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;
import com.uzmap.pkg.uzkit.data.WidgetData;
import com.uzmap.pkg.uzkit.report.ErrorReporter;

/**
 * 组件虚基类
 */
public abstract class ComponentBase implements ActivityResultListener {
	
	/**
	 * The host must be a UZCoreWebView whose context is a UZAppActivity, otherwise these casts
	 * throw ClassCastException.
	 */
	public ComponentBase(ViewHost host) {
		this.host = (UZCoreWebView) host;
		this.activity = (UZAppActivity) host.getContext();
	}

	private String pageId;

	public final String getPageId() {
		return pageId;
	}

	public final void setPageId(String pageId) {
		this.pageId = pageId;
	}

	/**
	 * 获取所在的activity
	 * @return activity对象
	 */
	public final UZAppActivity getActivity() {
		return activity;
	}
	
	/**
	 * Returns null when the component has been destroyed or the host has no current page.
	 */
	public final UZWidgetInfo getWidgetInfo() {
		UZWidgetInfo widgetInfo = null;
		if (valid()) {
			PageData page = host.getPage();
			if (page != null) {
				widgetInfo = page.getWidgetInfo();
			}
		}
		return widgetInfo;
	}

	/**
	 * Looks up widget data by appId in the host's current page; a destroyed component, no page or
	 * an unknown appId all yield null.
	 */
	public String getWidgetData(String appId, String key) {
		String value = null;
		if (valid()) {
			PageData page = this.host.getPage();
			if (page != null) {
				WidgetData widgetData = page.findWidgetData(appId);
				if (widgetData != null) {
					value = widgetData.getValue(key);
				}
			}
		}
		return value;
	}

	/**
	 * 获取app数据
	 * @param key 键
	 * @return 值
	 */
	public String getAppValue(String key) {
		// Does not use the host or activity, so it is not guarded by valid().
		return UZApplication.getInstance().getAppConfig().getValue(key);
	}

	public final boolean runOnUi(Runnable runnable) {
		// A zero delay still goes through host.runDelayed; false means the component was no longer
		// valid and nothing was posted.
		return postDelayed(runnable, 0);
	}

	/**
	 * 延时执行指定实例
	 * @param runnable 实例
	 * @param delayMillis 延时量
	 * @return 是否成功
	 */
	public final boolean postDelayed(Runnable runnable, final int delayMillis) {
		if (!valid()) {
			return false;
		}
		return host.runDelayed(runnable, delayMillis);
	}

	/**
	 * 启动新页面，并指定requestCode
	 * @param intent 目标
	 * @param requestCode 返回码
	 */
	public final void startActivityForResult(Intent intent, int requestCode) {
		if (!valid()) {
			return;
		}
		// Passes this component as the result listener, so a subclass that overrides
		// onActivityResult receives the result for requestCode.
		activity.startActivityForResult(this, intent, requestCode);
	}
	
	/**
	 * 启动新页面，并指定requestCode
	 * @param arl 结果侦听器
	 * @param intent 目标
	 * @param requestCode 返回码
	 */
	public final void startActivityWithListener(ActivityResultListener arl, Intent intent, int requestCode) {
		if (!valid()) {
			return;
		}
		activity.startActivityForResult(arl, intent, requestCode);
	}

	/**
	 * 启动新页面
	 * @param intent 目标
	 */
	public final void startActivity(Intent intent) {
		if (!valid()) {
			return;
		}
		activity.startActivity(intent);
	}

	/**
	 * 关闭所在的activity
	 */
	public final void closeActivity() {
		// CloseActivityTask rechecks valid() when it runs; if the component is already invalid,
		// runOnUi posts nothing.
		runOnUi(new CloseActivityTask(this));
	}

	public final void addView(final View view, final RelativeLayout.LayoutParams params) {
		// Forwards a null tag, and the three-argument overload turns animation on.
		addView(view, params, null);
	}

	public final void addView(final View view, final ViewGroup.LayoutParams params, final String tag) {
		addViewInternal(view, params, tag, true);
	}

	/**
	 * The only entry point that lets callers turn attach animation off; both addView overloads
	 * pass true.
	 */
	public final void addViewInternal(final View view, final ViewGroup.LayoutParams params, final String tag, final boolean anim) {
		if (!valid()) {
			return;
		}
		runOnUi(new AddViewTask(this, view, params, tag, anim));
	}

	public final void removeView(final View view) {
		// No check here: runOnUi returns false when invalid, and RemoveViewTask rechecks valid()
		// before detaching.
		runOnUi(new RemoveViewTask(this, view));
	}

	protected final void loadPage(PageData page) {
		if (!valid()) {
			return;
		}
		// The dispatcher is captured now, and PageLoadTask never rechecks the component, so once
		// it runs the load goes ahead even if destroy() came in between.
		EventDispatcher dispatcher = host.getEventDispatcher();
		if (dispatcher != null) {
			runOnUi(new PageLoadTask(this, dispatcher, page));
		}
	}

	/**
	 * 打开显示指定的页面
	 * @param path 页面索引
	 * @return 页面数据是否存在
	 */
	public final boolean openPage(String path) {
		// The result only tells whether page data exists for path; true is still returned when
		// loadPage skips the load because the component is invalid or has no dispatcher.
		PageData page = PageDataFactory.create(activity, path, false);
		boolean found = page != null;
		if (found) {
			loadPage(page);
		}
		return found;
	}

	/**
	 * 派发页面事件
	 * @param pe 事件实例
	 */
	public final void dispatchEvent(PageEvent pe) {
		if (!valid()) {
			return;
		}
		EventDispatcher dispatcher = host.getEventDispatcher();
		if (dispatcher != null) {
			runOnUi(new DispatchEventTask(this, dispatcher, pe));
		}
	}

	/**
	 * 派发框架消息事件（win message）
	 * @param frameName 目标名
	 * @param fromName 来源名
	 * @param object 消息
	 */
	public final void dispatchMessage(String frameName, String fromName, String object) {
		if (!valid()){
			return;
		}
		EventDispatcher dispatcher = host.getEventDispatcher();
		if (dispatcher != null) {
			// Unlike dispatchEvent, this dispatches at once on the calling thread; the target name
			// goes into op.name, the sender's name into op.frameName and the text into op.script.
			WindowOptions op = new WindowOptions(null, host);
			op.name = frameName;
			op.frameName = fromName;
			op.script = object;
			dispatcher.dispatchMessage(host, op);
		}
	}

	/**
	 * @param err
	 */
	public final void notifyHost(String err) {
		ErrorReporter.getInstance().report(err);
	}

	/**
	 * 解析资源路径
	 * @param src 目标路径
	 * @return 解析后的路径
	 */
	public final String resolveResource(String src) {
		// Not guarded by valid(): host must still be set, or host.getBaseUrl() throws
		// NullPointerException.
		return ResourceUtil.resolvePath(host.getBaseUrl(), src);
	}
	
	/**
	 * 替换给定字符串中的值
	 * @param str 目标字符串
	 * @return 替换后的字符串
	 */
	public final String resolveWidgetString(String str) {
		return ResourceUtil.replaceWidgetValues(str, getWidgetInfo());
	}

	/**
	 * activity结果回调
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	protected void onLoad() {

	}

	/**
	 * 析构
	 */
	public final void destroy() {
		// Only drops the two references; views already attached and tasks already posted are left
		// as they are.
		activity = null;
		host = null;
	}

	public boolean valid() {
		// False once destroy() has run; the guarded helpers and the close and remove tasks all
		// test this.
		return activity != null && host != null;
	}
	
	public static boolean isAppActive() {
		return UZAppActivity.isAppActive();
	}

	public UZAppActivity activity;
	public UZCoreWebView host;
}
