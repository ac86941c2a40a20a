/*
 * Counts down a number of seconds and, once per second, passes the remaining time to a
 * CountDownListener, prefixed with "即将开售" and formatted with configurable day, hour, minute and
 * second unit labels. The time is set through setCountTime, setCountTimeText or setCountTimeRes.
 * start posts an immediate tick to an internal Handler, and each tick reschedules itself one
 * second later until the time reaches zero or stop is called. The Handler is created in the
 * constructor, so the object must be built on a thread with a Looper, and callbacks run on that
 * thread.
 */
package com.lorvano.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 倒计时，每秒通过监听器回调格式化后的剩余时间
 */
public class CountDownView {

	private Context context;

	private CountDownHandler tickHandler;
	private CountDownListener countDownListener;

	private String dayUnit;
	private String hourUnit;
	private String minuteUnit;
	private String secondUnit;

	private static final int SECOND = 1000;
	private static final int MSG_TICK = 1;
	private static final int DAY_SECONDS = 24 * 60 * 60;
	private static final int HOUR = 60 * 60;
	private static final int MINUTE = 60;

	private long remainingTime = 0;
	private boolean fillZero = true;

	private static final String TAG = "CountDownView";

	public CountDownView(Context context) {
		this.context = context;
		tickHandler = new CountDownHandler(this);
	}

	/**
	 * 设置要倒计时的秒数
	 * 
	 * @param countTime
	 *            秒数
	 * @throws IllegalArgumentException
	 */
	public void setCountTimeText(String countTime) {
		remainingTime = parseCountTime(countTime);
	}
	
	/**
	 * 设置要倒计时的秒数
	 * 
	 * @param countTime
	 *            秒数
	 * @throws IllegalArgumentException
	 */
	public void setCountTime(long countTime) {
		// Zero is accepted and yields a single callback showing zero; only negative values are
		// rejected.
		if(countTime >= 0){
			this.remainingTime = countTime;
		}else{
			throw new IllegalArgumentException("count time must be positive number");
		}
	}
	
	public void setCountTimeRes(int countTimeResId) {
		setCountTimeText(context.getResources().getString(countTimeResId));
	}

	public void setFillZero(boolean fillZero) {
		this.fillZero = fillZero;

	}

	public void setUnits(String dayUnit, String hourUnit, String minuteUnit,
			String secondUnit) {
		setDayUnit(dayUnit);
		setHourUnit(hourUnit);
		setMinuteUnit(minuteUnit);
		setSecondUnit(secondUnit);
	}

	public void setDayUnit(String unit) {
		this.dayUnit = unit;
	}

	public void setHourUnit(String unit) {
		this.hourUnit = unit;
	}

	public void setMinuteUnit(String unit) {
		this.minuteUnit = unit;
	}

	public void setSecondUnit(String unit) {
		this.secondUnit = unit;
	}

	private void checkNumeric(String number) {
		if (TextUtils.isEmpty(number)) {
			throw new IllegalArgumentException(
					"count time must not be null or empty");
		}
		for (int i = 0; i < number.length(); i++) {
			// Only ASCII digits pass, so "-5", "1.5" and " 10" are rejected here; a digit string
			// too long for a long still fails in Long.parseLong with a NumberFormatException,
			// which is itself an IllegalArgumentException.
			if ('0' > number.charAt(i) || number.charAt(i) > '9') {
				throw new IllegalArgumentException(
						"count time must be positive number");
			}
		}
	}

	private long parseCountTime(String countTime) {
		checkNumeric(countTime);
		return Long.parseLong(countTime);
	}

	/**
	 * 开始倒计时
	 */
	public void start() {
		if (tickHandler != null) {
			tickHandler.removeMessages(MSG_TICK);
			tickHandler.sendEmptyMessageDelayed(MSG_TICK, 0);
		}
	}

	/**
	 * 停止倒计时
	 */
	public void stop() {
		if (tickHandler != null) {
			tickHandler.removeMessages(MSG_TICK);
		}
	}

	public void setOnCountDownListener(CountDownListener listener) {
		this.countDownListener = listener;
	}

	public interface CountDownListener {
		void onCountDown(String countDownTimeString, long currentSecond);
	}

	private long getTime() {
		// Returns the value before decrementing, so a tick displays the current second while
		// remainingTime already holds the next one; at zero the value stays zero.
		if (remainingTime > 0) {
			return remainingTime--;
		} else {
			return remainingTime;
		}
	}

	private String padTime(long time) {
		if (!fillZero) {
			return time + "";
		}
		// With fillZero set, 5 becomes "05" while 12 stays "12".
		return time > 9 ? time + "" : "0" + time;
	}

	private class CountDownHandler extends Handler {
		CountDownView owner;

		public CountDownHandler(CountDownView owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The next tick is queued before this one's work is done; the stop() below removes it
			// once remainingTime reaches zero.
			this.sendEmptyMessageDelayed(MSG_TICK, SECOND);

			long time = owner.getTime();

			StringBuilder countDownText = new StringBuilder();
			countDownText.append("即将开售");
			// Each present unit takes its share and leaves the remainder for the next, and a value
			// is padded only when the next larger unit is set. With units "d", "h", "m" and "s"
			// and 3661 seconds, the text is "即将开售0d 01h 01m 01s".
			if (dayUnit != null) {
				countDownText.append((time / DAY_SECONDS) + dayUnit + " ");
				time = time % DAY_SECONDS;
			}

			if (hourUnit != null) {
				long hour = time / HOUR;
				countDownText.append((dayUnit == null ? hour : padTime(hour))
						+ hourUnit + " ");
				time = time % HOUR;
			}

			if (minuteUnit != null) {
				long minute = time / MINUTE;
				countDownText.append((hourUnit == null ? minute
						: padTime(minute)) + minuteUnit + " ");
				time = time % MINUTE;
			}

			if (secondUnit != null) {
				countDownText.append((minuteUnit == null ? time : padTime(time))
						+ secondUnit);
			} else {
				// Without a second unit, the leftover seconds are appended bare and unpadded.
				countDownText.append(time);
			}

			if (owner.remainingTime <= 0) {
				stop();
			}

			if (countDownListener != null) {
				countDownListener.onCountDown(countDownText.toString(),
						owner.remainingTime);
			}

		}

	}

}
