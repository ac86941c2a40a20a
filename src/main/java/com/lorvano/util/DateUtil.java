/*
 * Formats the current time, or a Unix timestamp in seconds, into fixed patterns and parses strings
 * back to seconds. Every method except getChineseDateTime stores a new formatter in the shared
 * static dateFormat. parseToSeconds reuses whatever pattern was stored last, so a format call with
 * the wanted pattern has to come first.
 */
package com.lorvano.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期和时间工具类
 * 
 * <ul>
 * <li>getDateTime() 获取系统当前时间（yyyy-MM-dd mm:ss:HH）
 * <li>getChineseDateTime() 获取系统当前时间（yyyy年MM月dd日    HH:mm:ss）
 * <li>formatDateTime() 将指定的秒数格式化为时间（yyyy-MM-dd HH:mm:ss）
 * <li>formatDate() 将指定的秒数格式化为时间（yyyy-MM-dd）
 * <li>parseToSeconds() 按最近一次使用的格式将字符串转化为秒数
 * </ul>
 */

@SuppressLint("SimpleDateFormat")
public class DateUtil {

	private static SimpleDateFormat dateFormat = null;

	public static String getDateTime() {
		Date date = new Date();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd mm:ss:HH");

		return dateFormat.format(date);
	}

	public static String getCurrentDate() {
		Date date = new Date();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		return dateFormat.format(date);
	}

	public static String getCompactDateTime() {
		Date date = new Date();
		// The fields run year, month, day, then minute, second and hour.
		dateFormat = new SimpleDateFormat("yyyyMMddmmssHH");

		return dateFormat.format(date);
	}

	public static String formatDateTime(long seconds) {
		// Seconds are scaled to milliseconds and formatted in the default time zone; 86400 gives
		// "1970-01-02 00:00:00" in UTC.
		Date date = new Date(seconds * 1000);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return dateFormat.format(date);
	}

	public static String formatDate(long seconds) {
		Date date = new Date(seconds * 1000);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		return dateFormat.format(date);
	}

	public static long parseToSeconds(String dateString) {
		Date date = null;

		try {
			date = dateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Milliseconds are divided by 1000, which drops any sub-second part.
		return date.getTime() / 1000;
	}
	
	//输出格式 yyyy-MM-dd
		public static String getToday() {
			Date currentTime = new Date();  
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");   
			String dateString = dateFormat.format(currentTime);
			return dateString;
		}
		
	//输出格式 yyyy-MM-dd HH:00:00
		public static String getCurrentHourStart() {
			Date currentTime = new Date();  
			// Digits are not pattern letters, so "00:00" is copied literally: at 14:37 this yields
			// the date followed by "14:00:00".
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:00:00");   
			String dateString = dateFormat.format(currentTime);
			return dateString;
		}
		
	//调用该方法输出yyyy年MM月dd日 HH:mm:ss格式字符串
		@SuppressLint("SimpleDateFormat")
		public static String getChineseDateTime() {
			// A local formatter is used here, so the shared one, and with it parseToSeconds, is
			// left unchanged.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
            String now = dateFormat.format(new Date(System.currentTimeMillis()));
            
			return now;
		}
}
