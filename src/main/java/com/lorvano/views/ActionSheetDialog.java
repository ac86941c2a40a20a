/*
 * Bottom-anchored action sheet used through a fixed order of calls. build() inflates the layout
 * and creates the Dialog, so setTitle, setCancelable and setCanceledOnTouchOutside only work after
 * it. addItem queues rows, and show() rebuilds the row views from that queue each time. Tapping a
 * row passes its 1-based position to its listener and then dismisses; the cancel view only
 * dismisses.
 */
package com.lorvano.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brisalia.lorvano.R;

import java.util.ArrayList;
import java.util.List;

/**
 * iOS风格：ActionSheet弹出框代码封装
 */
public class ActionSheetDialog {

	/**参数*/
	private Display display;
	/**
	 * null until build() runs.
	 */
	Dialog dialog;
	/**控件*/
	private TextView titleView;
	private TextView cancelView;
	private LinearLayout itemContainer;
	private ScrollView scrollView;
	/**变量*/
	private Context context;

	/**
	 * Created lazily by the first addItem; while null, show() adds no rows.
	 */
	private List<SheetItem> items;
	/**
	 * Set by setTitle; it changes which background shapes the rows get.
	 */
	private boolean hasTitle = false;

	public ActionSheetDialog(Context context) {
		super();
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public ActionSheetDialog build() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(R.layout.toast_view_actionsheet,
				null);
		// 设置Dialog最小宽度为屏幕宽度
		view.setMinimumWidth(display.getWidth());

		// 获取自定义Dialog布局中的控件
		scrollView = (ScrollView) view.findViewById(R.id.sLayout_content);
		itemContainer = (LinearLayout) view.findViewById(R.id.lLayout_content);
		titleView = (TextView) view.findViewById(R.id.txt_title);
		cancelView = (TextView) view.findViewById(R.id.txt_cancel);
		cancelView.setOnClickListener(new ItemClickTask());

		
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// Left and bottom gravity with x and y at 0 pins the dialog to the bottom-left corner.
		// Since the view's minimum width is the screen width, the dialog spans the bottom edge.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);

		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		hasTitle = true;
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}
	
	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * @param strItem
	 *            条目名称
	 * @param color
	 *            条目字体颜色，设置null则默认蓝色
	 */
	public ActionSheetDialog addItem(String strItem, SheetItemColor color,
			OnItemClickListener listener) {
		if (items == null) {
			items = new ArrayList<SheetItem>();
		}
		// Duplicate names are allowed; each call adds its own row.
		items.add(new SheetItem(strItem, color, listener));
		return this;
	}

	// 动态添加条目
	private void populateItems() {
		if (items != null && items.size() > 0) {
			int itemSize = items.size();

			// 高度控制，达到7项的话，设置其高度为屏幕一半
			if (itemSize >= 7) {
				// With 7 or more items the scroll area is capped at half the display height, for
				// example 960 px on a 1920 px screen. Shorter lists keep the layout's own height.
				LayoutParams params = (LayoutParams) scrollView
						.getLayoutParams();
				params.height = display.getHeight() / 2;
				scrollView.setLayoutParams(params);
			}

			// 循环添加条目
			for (int i = 1; i <= itemSize; i++) {
				// i starts at 1, so the first row reports which = 1.
				final int position = i;
				SheetItem sheetItem = items.get(i - 1);
				String strItem = sheetItem.name;
				SheetItemColor color = sheetItem.color;
				final OnItemClickListener listener = sheetItem.listener;

				TextView textView = new TextView(context);
				textView.setText(strItem);
				textView.setTextSize(18);
				textView.setGravity(Gravity.CENTER);

				// A single item gets the single shape, or the bottom shape under a title. With a
				// title, every row but the last gets the middle shape. Without one, the first row
				// is top, the last is bottom and the rest are middle; three untitled items give
				// top, middle, bottom.
				if (itemSize == 1) {
					// 唯一的单项按钮
					if (hasTitle) {
						textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
					} else {
						textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
					}

				} else {
					if (hasTitle) {
						if (i >= 1 && i < itemSize) {
							textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
						} else {
							textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
						}
					} else {
						if (i == 1) {
							textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
						} else if (i < itemSize) {
							textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
						} else {
							textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
						}
					}
				}

				// 字体颜色
				if (color == null) {
					textView.setTextColor(Color.parseColor(SheetItemColor.Blue
							.getName()));
				} else {
					textView.setTextColor(Color.parseColor(color.getName()));
				}

				// 高度
				float scale = context.getResources().getDisplayMetrics().density;
				// Converts 45 dp to pixels, rounded to the nearest pixel; at density 2.0 that is
				// 90.5, truncated to 90.
				int height = (int) (45 * scale + 0.5f);
				textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));

				// 点击事件
				textView.setOnClickListener(new ItemClickListenerWrapper(listener, position));

				itemContainer.addView(textView);
			}
		}
	}

	class ItemClickTask implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	/**
	 * 点击事件监听类包装类
	 * */
	class ItemClickListenerWrapper implements View.OnClickListener{
		private OnItemClickListener listener;
		private int which;
		
		public ItemClickListenerWrapper(OnItemClickListener listener, int which) {
			this.listener = listener;
			this.which = which;
		}

		@Override
		public void onClick(View v) {
			// The listener runs before the dialog closes. A null listener from addItem throws
			// here.
			listener.onClick(which);
			dialog.dismiss();
		}
	}
	
	public void show() {
		// Clears rows from an earlier show() so that showing again does not duplicate them.
		itemContainer.removeAllViews();
		populateItems();
		dialog.show();
	}

	public interface OnItemClickListener {
		void onClick(int which);
	}

	public class SheetItem {
		String name;
		OnItemClickListener listener;
		SheetItemColor color;

		public SheetItem(String name, SheetItemColor color,
				OnItemClickListener listener) {
			this.name = name;
			this.color = color;
			this.listener = listener;
		}
	}

	public enum SheetItemColor {
		/**
		 * The hex strings go to Color.parseColor. Enum constants are shared, so setName changes
		 * the colour everywhere that constant is used.
		 */
		Blue("#1c8ee1"), Red("#FD3e25");

		private String name;

		private SheetItemColor(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

}
