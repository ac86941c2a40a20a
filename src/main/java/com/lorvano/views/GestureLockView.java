/*
 * 3×3 pattern lock view. onLayout places nine cells once; touches add the cells they hit to
 * selected, in order. On lift, the cell indices are joined into a string and compared with key, or
 * accepted if key is empty, and rejected if fewer than limitNum cells were hit. The listener is
 * then notified, and after 1 s ResetTask clears the pattern. onDraw draws hit cells blue while
 * drawing or after success, and red after failure.
 */
package com.lorvano.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码控件
 * */
public class GestureLockView extends View {

	Cell[] cells;
	Path path;

	private Paint ringPaint;
	private Paint dotPaint;
	private Paint pathPaint;

	private OnGestureFinishListener gestureListener;

	/**
	 * Last touch point; while a gesture is active the path's trailing segment ends here.
	 */
	int touchX, touchY;
	/**
	 * false from finger lift until ResetTask runs; touches in that time are ignored.
	 */
	boolean touchActive;
	private boolean unlockResult;// 手势解锁结果，解锁成功为true，失败为false
	/**
	 * Cell indices in the order first touched. Reset replaces the list rather than clearing it.
	 */
	List<Integer> selected;
	private String key = "";// 密码


	private final int normalColor = Color.parseColor("#959BB4");// 普通颜色
	private final int errorColor = Color.parseColor("#FF2525");// 错误颜色
	private final int selectedColor = Color.parseColor("#409DE5");// 选中颜色

	/**
	 * Minimum number of cells for a gesture to succeed.
	 */
	private int limitNum = 4;// 手势最小可连接点数，默认为4
	
	private boolean enabled = true;
	
	public boolean isEnable() {
		return enabled;
	}

	public void setEnable(boolean enabled) {
		this.enabled = enabled;
	}

	// 构造函数
	public GestureLockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		selected = new ArrayList<Integer>();
		path = new Path();
		touchActive = true;

		init();
	}

	public GestureLockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GestureLockView(Context context) {
		this(context, null);
	}

	// 初始化画笔
	public void init() {
		// set up ring paint
		ringPaint = new Paint();
		ringPaint.setAntiAlias(true);
		ringPaint.setStrokeWidth(5);
		ringPaint.setStyle(Style.STROKE);

		// set up dot paint
		dotPaint = new Paint();
		dotPaint.setAntiAlias(true);
		dotPaint.setStyle(Style.FILL);

		// set up path paint
		pathPaint = new Paint();
		pathPaint.setAntiAlias(true);
		pathPaint.setStyle(Style.STROKE);
		pathPaint.setStrokeWidth(10);
	}

	
	// 调整aspect ratio
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		
		// set aspect ratio to width / height = 7 / 6;
		int height = (int)(width * 0.85 + 0.5);
		
		// Height is width × 0.85, rounded, using the width's measure mode; a width of 600 gives
		// 510.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, mode);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	// 计算圆圈位置
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// The grid is 7 × 6 units. Cell centres sit at 1.5, 3.5 and 5.5 width units across and 1,
		// 3 and 5 height units down, with a radius of 0.6 width units. For a width of 700, the x
		// centres are 150.5, 350.5 and 550.5 and the radius is 60.
		int cellWidth = getWidth() / 7;
		int cellHeight = getHeight() / 6;

		// cells为空时才初始化，保证只执行一次
		if (cells == null && cellWidth > 0 && cellHeight > 0) {
			// 初始化9个圆圈的位置
			cells = new Cell[9];
			// Cells are built only once, so a later size change keeps the old positions.
			for (int i = 0; i < 3; ++i) {
				for (int j = 0; j < 3; ++j) {
					Cell cell = new Cell();
					// Numbers the cells 0–8 row by row; these digits make up the password string.
					cell.setIndex(3 * i + j);
					cell.setX(cellWidth * (2 * j + 1.5f) + 0.5f);
					cell.setY(cellHeight * (2 * i + 1) + 0.5f);
					cell.setRadius(cellWidth * 0.6f);
					cells[3 * i + j] = cell;
				}
			}
		}
	}

	// 设置控件等参数
	public void setLimitNum(int num) {
		limitNum = num;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setOnGestureFinishListener(OnGestureFinishListener listener) {
		this.gestureListener = listener;
	}

	// 触发事件
	public boolean onTouchEvent(MotionEvent event) {
		// While disabled or waiting for reset, events are consumed but change nothing.
		if (!isEnable()) {
			return true;
		}
		if (!touchActive) {
			return true;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP: {
			// Cleared first so that touches during the 1 s before reset are ignored.
			touchActive = false;

			// Joins indices in touch order; top row then centre, 0, 1, 2, 4, gives "0124".
			StringBuffer sbKey = new StringBuffer();
			for (int i = 0; i < selected.size(); ++i) {
				sbKey.append(selected.get(i));
			}
			if (!TextUtils.isEmpty(key)) {
				unlockResult = key.equals(sbKey.toString());
			} else {
				unlockResult = true;
			}
			// This check runs after the comparison and overrides a match; with limitNum 4, a
			// three-cell key can never succeed.
			if (selected.size() < limitNum) {
				unlockResult = false;
			}

			// 回调函数
			if (gestureListener != null && selected.size() > 0) {
				// A lift that hit no cell does not call the listener, but the view still waits 1 s
				// before the reset.
				gestureListener.onFinish(unlockResult, sbKey.toString());
			}

			// 1s之后reset
			postDelayed(new ResetTask(), 1000);

			break;
		}
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE: {
			// 判断用户点中了哪个点
			touchX = (int) event.getX();
			touchY = (int) event.getY();

			// Every cell the touch point falls inside is checked. A cell already in selected is
			// not added again, so each index appears at most once.
			for (int i = 0; i < cells.length; ++i) {
				if (cells[i].hitTest(touchX, touchY)) {
					cells[i].setChecked(true);
					if (!selected.contains(cells[i].getIndex())) {
						selected.add(cells[i].getIndex());
					}
				}
			}
			break;
		}
		default:
			break;
		}
		invalidate();
		return true;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		for (int i = 0; i < cells.length; ++i) {
			// The error colour is used only after a failed gesture; while drawing or after
			// success, hit cells use the selected colour.
			if (touchActive || unlockResult) {
				if (cells[i].isChecked()) {
					drawDot(cells[i], canvas, selectedColor);
					drawRing(cells[i], canvas, selectedColor);
				} else {
					drawRing(cells[i], canvas, normalColor);
				}
			} else {
				if (cells[i].isChecked()) {
					drawDot(cells[i], canvas, errorColor);
					drawRing(cells[i], canvas, errorColor);
				} else {
					drawRing(cells[i], canvas, normalColor);
				}
			}
		}

		if (touchActive || unlockResult) {
			drawPath(canvas, selectedColor);
		} else {
			drawPath(canvas, errorColor);
		}
	}

	private void drawRing(Cell cell, Canvas canvas, int color) {
		ringPaint.setColor(color);
		canvas.drawCircle(cell.getX(), cell.getY(), cell.getRadius(), ringPaint);
	}

	private void drawPath(Canvas canvas, int color) {
		path.reset();
		if (selected.size() > 0) {
			int size = selected.size();
			for (int i = 0; i < size; i++) {
				int index = selected.get(i);
				float x = cells[index].getX();
				float y = cells[index].getY();
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			
			// While a gesture is active the line runs on to the finger; after lift it ends at the
			// last hit cell.
			if (touchActive) {
				path.lineTo(touchX, touchY);
			}else{
				path.lineTo(cells[selected.get(selected.size()-1)].getX(),cells[selected.get(selected.size()-1)].getY());
			}
			

			pathPaint.setColor(color);
			canvas.drawPath(path, pathPaint);
		}
	}

	private void drawDot(Cell cell, Canvas canvas, int color) {
		dotPaint.setColor(color);
		canvas.drawCircle(cell.getX(), cell.getY(), cell.getRadius() / 3,
				dotPaint);
	}

	// 手势结束后的重置任务，在主线程上执行
	private class ResetTask implements Runnable {
		/**
		 * Runs on the main thread through postDelayed and restores the state touches need before
		 * drawing again.
		 */
		public void run() {
			touchActive = true;
			selected = new ArrayList<Integer>();
			for (Cell cell : cells) {
				cell.setChecked(false);
			}

			path.reset();

			invalidate();
		}
	}

	// 手势解锁回调事件接口
	public interface OnGestureFinishListener {
		/**
		 * password is the index string even when success is false.
		 */
		void onFinish(boolean success, String password);
	}

	// 圆点类
	class Cell {
		private float x;
		private float y;
		private float radius;
		private Integer index;
		private boolean checked;

		public float getX() {
			return x;
		}

		public void setX(float x) {
			this.x = x;
		}

		public float getY() {
			return y;
		}

		public void setY(float y) {
			this.y = y;
		}

		public void setYFromInt(int y) {
			this.y = y;
		}

		public float getRadius() {
			return radius;
		}

		public void setRadius(float radius) {
			this.radius = radius;
		}
		
		public Integer getIndex() {
			return index;
		}
		
		public void setIndex(Integer index) {
			this.index = index;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
		
		/**
		 * A hit means strictly inside the circle; a point exactly on the radius does not count.
		 */
		public boolean hitTest(int x, int y) {
			// calculate distance from this cell's center point
			double distance = Math.sqrt((x - this.x) * (x - this.x)
					+ (y - this.y) * (y - this.y));
			return distance < radius;
		}
	}
}
