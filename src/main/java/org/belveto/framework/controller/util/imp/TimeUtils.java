/*
 * Turns epoch milliseconds into date and time strings. The FORMAT constants are lookup keys, not
 * SimpleDateFormat patterns: formatTime matches the given key with equals and hand-assembles the
 * result from Calendar fields, zero-padding month, day, hour, minute and second to two digits.
 * getCurrentTime and getTimeFormat both delegate to formatTime, while getFormatTime parses a
 * numeric string and uses a real SimpleDateFormat pattern.
 */
package org.belveto.framework.controller.util.imp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间转换工具类
 */
public class TimeUtils {

	// 时-秒，年-秒
	public static final String FORMAT1 = "YYYY-MM-DD hh:mm:ss";
	/**
	 * The YY keys print year % 100 without padding, so 2005 appears as "5" rather than "05".
	 */
	public static final String FORMAT2 = "YY/MM/DD hh:mm:ss";
	// 年月日
	public static final String FORMAT3 = "YYYY-MM-DD";
	public static final String FORMAT4 = "YY/MM/DD";
	// 时分秒
	public static final String FORMAT5 = "hh:mm:ss";
	// 时分
	public static final String FORMAT6 = "hh:mm";

	/**
	 * Hours under every key come from HOUR_OF_DAY, so "hh" still yields 24-hour values such as 17.
	 */
	public static final String FORMAT7 = "YY/MM/DD hh:mm";
	public static final String FORMAT8 = "YYYY-MM-DD hh:mm";
	// 月日
	public static final String FORMAT9 = "MM-DD";
	public static final String FORMAT10 = "MM/DD";
	// 月-时-秒
	public static final String FORMAT11 = "MM-DD hh:mm:ss";
	public static final String FORMAT12 = "MM-DD hh:mm";
	public static final String FORMAT13 = "MM/DD hh:mm:ss";
	public static final String FORMAT14 = "MM/DD hh:mm";

	/**
	 * 根据format获取当前日期的字符串
	 * 
	 * @param format
	 * @return
	 */
	public static String getCurrentTime(String format) {
		return TimeUtils.formatTime(format, System.currentTimeMillis());
	}

	public static String getFormatTime(String time) {
		SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The string must hold decimal epoch milliseconds; non-numeric input or null makes
		// Long.parseLong throw NumberFormatException. A fresh SimpleDateFormat is built on each
		// call, so no formatter instance is shared between callers, and it uses the default time
		// zone.
		String times=dateFormat.format(new Date(Long.parseLong(time)));
		// 返回24小时制的时间
		return times;
	}
	
	/**
	 * 根据format获取对应timeMills的字符串
	 * 
	 * @param format
	 * @param timeMills
	 * @return
	 */
	public static String getTimeFormat(String format, long timeMills) {
		return TimeUtils.formatTime(format, timeMills);
	}

	private static String formatTime(String format, long timeMills) {
		StringBuffer bf = new StringBuffer();
		// Calendar.getInstance uses the default time zone and locale, so the same timeMills can
		// give different strings on differently configured devices.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMills);

		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, hence the +1 so that March becomes 3.
		int tmonth = calendar.get(Calendar.MONTH) + 1;
		int tday = calendar.get(Calendar.DAY_OF_MONTH);
		int th = calendar.get(Calendar.HOUR_OF_DAY);
		int tmin = calendar.get(Calendar.MINUTE);
		int tse = calendar.get(Calendar.SECOND);

		String month = "";
		// Values below 10 get a leading zero, so month 3 becomes "03" and minute 7 becomes "07";
		// 10 and above are appended unchanged.
		if (tmonth < 10) {
			month = "0";
		}
		month = month + tmonth;
		String day = "";
		if (tday < 10) {
			day = "0";
		}
		day = day + tday;
		String h = "";
		if (th < 10) {
			h = "0";
		}
		h = h + th;
		String min = "";
		if (tmin < 10) {
			min = "0";
		}
		min = min + tmin;
		String se = "";
		if (tse < 10) {
			se = "0";
		}
		se = se + tse;

		// A null format throws NullPointerException here, because equals is called on the
		// argument.
		if (format.equals(FORMAT1)) {
			bf.append(year);
			bf.append("-");
			bf.append(month);
			bf.append("-");
			bf.append(day);
			bf.append(" ");
			bf.append(h);
			bf.append(":");
			bf.append(min);
			bf.append(":");
			bf.append(se);
		} else if (format.equals(FORMAT2)) {
			// Example: 2024-03-07 17:05:09 under FORMAT2 gives "24/03/07 17:05:09".
			bf.append(year % 100);
			bf.append("/");
			bf.append(month);
			bf.append("/");
			bf.append(day);
			bf.append(" ");
			bf.append(h);
			bf.append(":");
			bf.append(min);
			bf.append(":");
			bf.append(se);
		} else if (format.equals(FORMAT3)) {
			bf.append(year);
			bf.append("-");
			bf.append(month);
			bf.append("-");
			bf.append(day);
		} else if (format.equals(FORMAT4)) {
			bf.append(year % 100);
			bf.append("/");
			bf.append(month);
			bf.append("/");
			bf.append(day);
		} else if (format.equals(FORMAT5)) {
			bf.append(h);
			bf.append(":");
			bf.append(min);
			bf.append(":");
			bf.append(se);
		} else if (format.equals(FORMAT6)) {
			bf.append(h);
			bf.append(":");
			bf.append(min);
		} else if (format.equals(FORMAT7)) {
			bf.append(year % 100);
			bf.append("/");
			bf.append(month);
			bf.append("/");
			bf.append(day);
			bf.append(" ");
			bf.append(h);
			bf.append(":");
			bf.append(min);
		} else if (format.equals(FORMAT8)) {
			bf.append(year);
			bf.append("-");
			bf.append(month);
			bf.append("-");
			bf.append(day);
			bf.append(" ");
			bf.append(h);
			bf.append(":");
			bf.append(min);
		} else if (format.equals(FORMAT9)) {
			bf.append(month);
			bf.append("-");
			bf.append(day);
		} else if (format.equals(FORMAT10)) {
			bf.append(month);
			bf.append("/");
			bf.append(day);
		} else if (format.equals(FORMAT11)) {
			bf.append(month);
			bf.append("-");
			bf.append(day);
			bf.append(" ");
			bf.append(h);
			bf.append(":");
			bf.append(min);
			bf.append(":");
			bf.append(se);
		} else if (format.equals(FORMAT12)) {
			bf.append(month);
			bf.append("-");
			bf.append(day);
			bf.append(" ");
			bf.append(h);
			bf.append(":");
			bf.append(min);
		} else if (format.equals(FORMAT13)) {
			bf.append(month);
			bf.append("/");
			bf.append(day);
			bf.append(" ");
			bf.append(h);
			bf.append(":");
			bf.append(min);
			bf.append(":");
			bf.append(se);
		} else if (format.equals(FORMAT14)) {
			bf.append(month);
			bf.append("/");
			bf.append(day);
			bf.append(" ");
			bf.append(h);
			bf.append(":");
			bf.append(min);
		} else {
			bf.append(year);
			bf.append("-");
			bf.append(month);
			bf.append("-");
			bf.append(day);
			bf.append(" ");
			bf.append(h);
			bf.append(":");
			bf.append(min);
			bf.append(":");
			bf.append(se);
		}
		return bf.toString();
	}
}
