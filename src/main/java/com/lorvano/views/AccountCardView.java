/*
 * Draws a square card of text straight onto a canvas: a large value with a percent sign, an
 * underlined detail line, a title and a subtitle. setValue derives a size unit from the screen
 * width and builds one Paint per text element. onDraw places every element at multiples of that
 * unit, so the layout scales with the screen.
 */
package com.lorvano.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.lorvano.util.ScreenUtil;

@SuppressLint("NewApi")
public class AccountCardView extends View {

	private float fontSize = 11f;
	Context context;
	private float unit;
	private Paint valuePaint, percentPaint, detailPaint, titlePaint,
			subtitlePaint, reservePaintA, reservePaintB;
	private RectF outerBounds, innerBounds;

	// 内容值
	private String value;
	private int valueColor = 0xffff6600;
	private int accentColor = 0xff666666;

	// 百分比符号（自定义）
	private String percentSign = "%";

	// 详情（自定义）
	private String detailText = "查看详情";

	//title（自定义）
	private String title = "活期账户";
	private String subtitle="示例钱包灵活赎回";

	int screenWidth;


	public AccountCardView(Context context, String value) {
		super(context);
		this.context = context;
		screenWidth = ScreenUtil.getScreenWidth(context);
		setValue(value);

	}

	/**
	 * Rebuilds every Paint and resets the layout params on each call. The value must be non-null
	 * before the first draw, since onDraw calls value.length().
	 */
	public void setValue(String value) {
		this.value = value;
		// Splits 67% of the screen width into 21 steps and cuts the result to a whole pixel. For a
		// 1080 px screen, 1080 * 0.67 / 21 = 34.46, so unit = 34 and the value text is 5.5 * 34 =
		// 187 px.
		unit = ((int) (screenWidth * 0.67 / 21));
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
		detailPaint.setARGB(255, 243,179, 173);
		detailPaint.setTextSize(1.6f * unit);
		detailPaint.setStrokeWidth(0.2f * unit);
		detailPaint.setTextAlign(Paint.Align.CENTER);
		detailPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);

		// 画布上绘制标题
		titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setARGB(255, 255, 255, 255);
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

		// A square with sides of 67% of the screen width, 723 px on a 1080 px screen, which holds
		// the 21-unit grid (21 * 34 = 714).
		ViewGroup.LayoutParams params =new ViewGroup.LayoutParams((int) (screenWidth * 0.67),
				(int) (screenWidth * 0.67));
		this.setLayoutParams(params);

	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Five-character values such as "12.34" sit at x = 9.5 units, with the sign at 17.4. Every
		// other length uses 10 and 16.2. All text is centre-aligned, so x is each string's
		// midpoint.
		if (value.length() == 5) {

			canvas.drawText(value, unit * 9.5f, unit * 13.5f, valuePaint);
			canvas.drawText(percentSign, unit * 17.4f, unit * 13.5f,
					percentPaint);
		} else {
			canvas.drawText(value, unit * 10f, unit * 13.5f, valuePaint);
			canvas.drawText(percentSign, unit * 16.2f, unit * 13.5f,
					percentPaint);
		}

		// Drawn 3 units below the value baseline, at 16.5 units.
		canvas.drawText(detailText, unit * 10.7f, unit * 13.5f + unit * 3f,
				detailPaint);

		canvas.drawText(title, unit * 10.7f, unit * 6, titlePaint);

		canvas.drawText(subtitle, unit * 10.7f, unit * 4.5f + unit * 3f,
				subtitlePaint);
		
	}

}
