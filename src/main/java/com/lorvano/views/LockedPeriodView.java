package com.lorvano.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.lorvano.util.ScreenUtil;

@SuppressLint("NewApi")
public class LockedPeriodView extends View {

	private float fontSize = 11f;
	Context context;
	private float unit;
	private Paint valuePaint, percentPaint, detailPaint, titlePaint,
			subtitlePaint, reservePaintA, reservePaintB;
	private RectF outerBounds, innerBounds;

	// 内容值
	private String period;
	private int valueColor = 0xffff6600;
	private int accentColor = 0xff666666;

	// 百分比符号（自定义）
	private String percentSign = "%";

	// 锁定期
	private String lockPeriodText = "锁定期3个月";

	//title（自定义）
	private String title="预期收益";

	int screenWidth;


	public LockedPeriodView(Context context, String period) {
		super(context);
		this.context = context;
		screenWidth = ScreenUtil.getScreenWidth(context);
		setValue(period);

	}

	/**
	 * The period must be non-null before the first draw, since onDraw calls period.equals.
	 */
	public void setValue(String period) {
		this.period = period;
		// unit uses 69% of the width, cut to whole pixels: 1080 * 0.69 / 21 = 35.49, so 35 px. The
		// layout params below still use 67%, a 723 px square.
		unit = ((int) (screenWidth * 0.69 / 21));
		// 在画布上绘制百分比小数点前面的字符串
		valuePaint = new Paint();
		valuePaint.setAntiAlias(true);
		valuePaint.setARGB(255, 255, 255, 255);
		valuePaint.setTextSize(5.5f * unit);
		valuePaint.setStrokeWidth(0.2f * unit);
		valuePaint.setTextAlign(Paint.Align.CENTER);

		// 在画布上绘制百分比符号
		percentPaint = new Paint();
		percentPaint.setAntiAlias(true);
		percentPaint.setARGB(255, 255, 255, 255);
		percentPaint.setTextSize(3.0f * unit);
		percentPaint.setStrokeWidth(0.2f * unit);
		percentPaint.setTextAlign(Paint.Align.CENTER);

		// 在画布上绘制详情
		detailPaint = new Paint();
		detailPaint.setAntiAlias(true);
		// A six-digit colour string is parsed as fully opaque.
		detailPaint.setColor(Color.parseColor("#ffcbac"));
		detailPaint.setTextSize(1.4f * unit);
		detailPaint.setStrokeWidth(0.2f * unit);
		detailPaint.setTextAlign(Paint.Align.CENTER);

		// 画布上绘制标题
		titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setColor(Color.parseColor("#ffcbac"));
		titlePaint.setTextSize(2.0f * unit);
		titlePaint.setStrokeWidth(0.2f * unit);
		titlePaint.setTextAlign(Paint.Align.CENTER);

		// 在画布上绘制副标题
		subtitlePaint = new Paint();
		subtitlePaint.setAntiAlias(true);
		subtitlePaint.setARGB(255, 243, 179, 173);
		subtitlePaint.setTextSize(1.1f * unit);
		subtitlePaint.setStrokeWidth(0.2f * unit);
		subtitlePaint.setTextAlign(Paint.Align.CENTER);

			ViewGroup.LayoutParams params =new ViewGroup.LayoutParams((int) (screenWidth * 0.67),
					(int) (screenWidth * 0.67));
			this.setLayoutParams(params);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float pad =(float) (screenWidth * 0.01);

		// Codes "1" to "4" pick the 1-, 3-, 6- and 12-month labels. Any other code leaves
		// lockPeriodText as it was, which is the 3-month default until a code matches.
		if (period.equals("1")) {
			lockPeriodText="锁定期1个月";
		} else if (period.equals("2")) {
			lockPeriodText="锁定期3个月";
		} else if (period.equals("3")) {
			lockPeriodText="锁定期6个月";
		} else if (period.equals("4")) {
			lockPeriodText="锁定期12个月";
		}
		// With unit 35, the label baseline is 16.5 * 35 = 577.5 px and the title's is 6 * 35 = 210
		// px. Both are centre-aligned on x.
		canvas.drawText(lockPeriodText, unit * 10.2f, unit * 13.5f + unit * 3f,
				detailPaint);

		canvas.drawText(title, unit * 10.4f, unit * 6, titlePaint);

	}

}
