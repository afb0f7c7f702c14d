/*
 * Converts dates and times between strings in fixed patterns such as yyyy-MM-dd and yyyy-MM-dd
 * HH:mm:ss, millisecond timestamps, Date and Calendar. It also derives values from them: weekday
 * indices, minutes since midnight, ages, relative labels and the Monday-to-Sunday week around a
 * date. Formatters and calendars are created inside each call, so calls share no state and need no
 * order. Many parse failures are caught and turned into a fallback (an empty string, 0, 1, null or
 * the current time, depending on the method), while comparisonRQ rethrows. getTime chains
 * ConvertWeek, tianShu and panDuanDaXiao, and difference and getCalendarFromStr build on
 * formatTime and formatDate.
 */
package com.quaranor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.elririo.activity.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

/**
 * Has no fields; every method is static and works only from its arguments, the system clock and
 * the default time zone.
 */
public class TimeUtil {

	/**
	 *  转换时间格式 yyyy-MM-dd -> yyyy/M/d
	 * */
	public static String getTimeByFormat(String inputString) {

		// Stays empty when parsing fails, so a caller gets "" rather than an exception; a null
		// input is not caught here.
		String timeString = "";

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		try {
			// Parsing is lenient and reads only a leading yyyy-MM-dd, so trailing text such as a
			// time is ignored and "2014-13-01" rolls over to "2015/1/1".
			Date t = sdf.parse(inputString);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(t);
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, hence the +1; the output has no zero padding, so
			// "2014-02-09" becomes "2014/2/9".
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			timeString = year + "/" + month + "/" + day;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return timeString;

	}
	/**
	 *   转换时间格式 yyyy-MM-dd HH:mm:ss -> yyyy/M/d
	 * */
	public static String getFullTimeByFormat(String inputString) {

		String timeString = "";

		// The time part must be present: a date-only string throws ParseException here and the
		// method returns "", and the parsed time is then dropped from the output.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date t = sdf.parse(inputString);

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(t);
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			timeString = year + "/" + month + "/" + day;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return timeString;
	}
	/**
	 *   相差年份
	 * 
	 * */
	@SuppressLint("SimpleDateFormat")
	public  static String compareTime(String strTime)
	{
		long now = System.currentTimeMillis();
		SimpleDateFormat formatDate = new SimpleDateFormat("yyyy");
		String strnowYear = formatDate.format(now);
		// Takes the first four characters as the year; shorter text throws
		// StringIndexOutOfBoundsException and non-digits throw NumberFormatException, and neither
		// is caught.
		String strtimeyear = strTime.substring(0, 4);
		// Only calendar years are subtracted and months and days are ignored: with the clock in
		// 2014 and strTime "1990-12-31" the result is "24", and a later year gives a negative
		// number.
		int datetime = Integer.parseInt(strnowYear) - Integer.parseInt(strtimeyear);
		return datetime + "";
	}
	
	/**
	 * 转换时间格式，取空格之后的部分
	 * 
	 * @param time
	 * @return
	 */
	public static String convertTime(String time) {
		String currentTime = "";

		// Cuts from the first space and keeps the space, which trim then removes: "2014-02-09
		// 17:15:15" gives "17:15:15", and a string with no space gives "".
		if (time.indexOf(" ") != -1) {
			currentTime = time.substring(time.indexOf(" "), time.length());
		}

		return currentTime.trim().toString();
	}

	public static boolean comparisonRQ(String rangeStart, String rangeEnd, String otherStart,
			String otherEnd) throws Exception{
		boolean mesg = false;
		// All four values parse as clock times on one shared base date, so only the times of day
		// are compared.
		DateFormat df = new SimpleDateFormat("HH:mm:ss");
		try {
			Date dt1 = df.parse(rangeStart);
			Date dt2 = df.parse(rangeEnd);
			Date dt3 = df.parse(otherStart);
			Date dt4 = df.parse(otherEnd);
			// True when otherStart lies strictly inside the range, for example 09:00-10:00 against
			// 09:30-11:00.
			if ((dt1.getTime() < dt3.getTime() && dt3.getTime() < dt2.getTime())) {
				mesg = true;
			}
			// Also true when the range starts before otherEnd and otherStart is before rangeEnd;
			// the comparisons are strict, so 10:00-11:00 and 11:00-12:00 do not match because they
			// only touch.
			if ((dt1.getTime() < dt4.getTime() && dt3.getTime() < dt2.getTime())) {
				mesg = true;
			}
			return mesg;
		} catch (ParseException e) {
			e.printStackTrace();
			// The new ParseException keeps the message but carries an error offset of 0 instead of
			// the original one.
			throw new ParseException(e.getMessage(), 0);
		} catch (Exception e) {
			e.printStackTrace();
			// Any other failure, such as a null argument, is wrapped in a plain Exception, which
			// is why the method declares throws Exception.
			throw new Exception(e);
		}

	}

	/*
	 * 将汉字的星期转为索引
	 */
	public static int getTimeString(String time) {

		// Any string other than the seven weekday names returns 0, the same as 星期日, so the two
		// cannot be told apart; null throws NullPointerException.
		int currentIndex = 0;

		if (time.equals("星期日")) {
			currentIndex = 0;
		} else if (time.equals("星期一")) {
			currentIndex = 1;
		} else if (time.equals("星期二")) {
			currentIndex = 2;
		} else if (time.equals("星期三")) {
			currentIndex = 3;
		} else if (time.equals("星期四")) {
			currentIndex = 4;
		} else if (time.equals("星期五")) {
			currentIndex = 5;
		} else if (time.equals("星期六")) {
			currentIndex = 6;
		}

		return currentIndex;
	}

	/**
	 * 获取指定日期加上若干天后的日期
	 * 
	 * @return
	 */
	public static String getTimeByDate(String time, int day) {
		// formatFullDate2 reads only the leading yyyy-MM-dd, so a trailing time is ignored; if
		// parsing fails the method returns "".
		Date date = formatFullDate2(time);// 需要查询的时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String str = "";

		if (date != null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			// Calendar.add carries across month and year ends: "2014-01-30" plus 3 gives
			// "2014-02-02", and a negative day moves backwards.
			cal.add(Calendar.DAY_OF_MONTH, day);
			date = cal.getTime();
			str = sdf.format(date);
		}

		return str;
	}

	// 设置时间
	public static String getDateStr(long millis) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		// Each %1$ refers to the one Calendar argument; tY, tm and td give a four-digit year and a
		// zero-padded month and day, such as "2014年02月09日".
		Formatter ft = new Formatter(Locale.CHINA);

		return ft.format("%1$tY年%1$tm月%1$td日", cal).toString();
	}

	/*
	 * 计算 随意输入的分钟换算成毫秒
	 */
	public static long getMinsMH(String mins) {

		// Drops the last two characters as a unit suffix, so "45xx" becomes 45 and gives 2,700,000
		// ms; input shorter than two characters throws, and the suffix itself is never checked.
		String converAfter = mins.substring(0, mins.length() - 2);

		// The multiplication is done in int before the result widens to long, so values above
		// 35,791 minutes wrap around.
		return Integer.parseInt(converAfter) * 60 * 1000;
	}

	// 返回 是 AM 或者 PM
	// 格式 如  09:00AM
	public static String backAMOrPM(String startTime, String mins) {

		// On malformed input the exception is thrown before anything is appended, so the result is
		// "".
		StringBuffer sb = new StringBuffer();
		try {
			// 去掉 AM/PM 后缀
			String s = startTime.substring(0, startTime.length() - 2);

			// 小时
			String hour = s.substring(0, s.indexOf(":"));
			// 分钟
			String minutes = s.substring(s.indexOf(":") + 1, s.length());
			// 去掉后缀的分钟数
			String s1 = mins.substring(0, mins.length() - 2);
			// Example: "09:00AM" plus 90 minutes gives sp = 90, and 90 / 60 = 1.5. The integer
			// part "1" is added to the hour. Only a fraction written exactly as "5" produces
			// ":30"; any other fraction produces the leftover minutes, for example ":15".
			int sp = Integer.parseInt(minutes) + Integer.parseInt(s1);
			// 求整除加余数
			double dob = (double) sp / 60;
			// String.valueOf of a double always contains a dot, so the text before it is the whole
			// hours to add: 09:00AM plus 45 gives sp 45, then 0.75, then 0 hours and "9:45".
			String s2 = String.valueOf(dob);
			String sub = new StringBuilder(s2).toString();
			String after = sub.subSequence(0, sub.lastIndexOf(".")).toString();

			// A fraction written as "5" means exactly 30 leftover minutes, the same value sp % 60
			// gives, so both branches produce the same minutes; the hour is never zero-padded.
			if (sub.subSequence(sub.lastIndexOf(".") + 1, sub.length())
					.equals("5")) {
				String s3 = String.valueOf(Integer.parseInt(hour)
						+ Integer.parseInt(after));
				sb.append(new StringBuilder(s3).append(":").append(30));
			} else { // 其他余数
				String s3 = String.valueOf(Integer.parseInt(hour)
						+ Integer.parseInt(after));
				sb.append(new StringBuilder(s3).append(":").append(String.format(Locale.CHINA, "%02d", sp % 60)));
			}

			// Counts minutes from midnight of the given hour, so anything past 12:00 is PM and
			// exactly 12:00 is AM. The input's own AM or PM suffix is not read, and the hour is
			// not reduced, so 09:00AM plus 240 gives "13:00PM".
			if (Integer.parseInt(hour) * 60 + sp > 720) {
				sb.append("PM");

			} else {
				sb.append("AM");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return sb.toString();
	}

	/*
	 * 根据索引值获取数组里面的字符串
	 */
	public static String getStringByIndex(String[] array, int index) {

		// Returns "" for an index past the end, which covers every index on an empty array; a
		// negative index is not checked and throws ArrayIndexOutOfBoundsException.
		if (array.length - 1 < index) {
			return "";
		} else {
			return array[index];
		}
	}

	/*
	 * 判断 大小月
	 */
	public static int panDuanDaXiao(int MM, int yyy) {
		int mmNum = 31; // 默认为大月
		if (MM == 2) {
			// This is the Gregorian leap rule; && binds tighter than ||, so 2012 and 2000 give 29
			// while 1900 gives 28.
			if (yyy % 4 == 0 && yyy % 100 != 0 || yyy % 400 == 0) {
				mmNum = 29;
			} else {
				mmNum = 28;
			}
		} else {
			// From August on, even months get 31 days, and before August odd months do, so 4, 6, 9
			// and 11 give 30. A value outside 1 to 12 still returns 30 or 31; for example, 0 and
			// 13 both give 30.
			if (MM > 7) {
				if (MM % 2 != 0) {
					// 为小月
					mmNum = 30;
				}
			} else {
				if (MM % 2 == 0) {
					// 为小月
					mmNum = 30;
				}
			}
		}
		return mmNum;
	}

	/*
	 * 转换成 年 周
	 */
	public static int convertYearWeek(String time) {
		// Starts at 1, which is also what a parse failure returns, so week 1 cannot be told from
		// an error.
		int get = 1;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = format.parse(time);
			Calendar calendar = Calendar.getInstance();
			// Weeks start on Monday; how the first week of the year is counted still follows the
			// default locale's minimal days in the first week.
			calendar.setFirstDayOfWeek(Calendar.MONDAY);
			calendar.setTime(date);
			get = calendar.get(Calendar.WEEK_OF_YEAR);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return get;
	}

	/*
	 * 传入 “yyyy-MM-dd HH:mm” 转换成小时
	 */
	public static int convertHourse(String time) {
		int get = 0;
		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			Date date = dateFormat.parse(time);
			c.setTime(date);
			// The hour is 0 to 23 and the minutes are dropped; a parse failure also yields 0, the
			// same as midnight.
			get = c.get(Calendar.HOUR_OF_DAY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return get;
	}

	/*
	 * 传入 “yyyy-MM-dd” 转换成周
	 */
	public static int ConvertWeek(String time) {
		int i = 1;
		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date date = dateFormat.parse(time);
			c.setTime(date);
			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this gives 0 to 6, the same
			// indices as getTimeString; a parse failure returns 1, the same as Monday.
			i = (c.get(Calendar.DAY_OF_WEEK)) - 1;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return i;
	}

	/*
	 * 传入 “yyyy-MM-dd HH:mm:ss” 转换成分钟 进行比较大小
	 */
	public static int getHourMinsL(String time) {
		int i = 0;

		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			Date date = dateFormat.parse(time);
			c.setTime(date);
			int hourse = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			// Minutes since midnight, 0 to 1439, with seconds dropped: "2014-02-09 17:15:15" gives
			// 1035, and a failure gives 0.
			i = hourse * 60 + minute;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return i;
	}

	/*
	 * 传入 当前 dd MM yyy 下 x y z 转换为日 月时间(以周日为参照) 传入 时间 星期几 可以计算出 哪一天和月
	 */
	public static int[] tianShu(int dd, int MM, int ee, int yyy, int can1,
			int can2) {

		// Finds the Monday and Sunday of the week holding day dd of month MM. ee is the weekday
		// from 1 for Monday to 7 for Sunday, can1 the days back to Monday and can2 the days on to
		// Sunday, as getTime passes them. The result is {startYear, startMonth, endYear, endMonth,
		// startDay, endDay}.
		int mmNum = panDuanDaXiao(MM, yyy); // 当月天数

		// For January the previous month is taken as December of the same year, which still gives
		// 31 because December's length does not depend on the year.
		int mmNum1 = panDuanDaXiao(MM == 1 ? 12 : MM - 1, yyy); // 上月天数

		int xiYi = 0;
		int xiTi = 0;

		int yiMM = MM;
		int yiYYY = yyy;

		int tiMM = MM;
		int tiYYY = yyy;

		// dd >= ee means dd - can1 is at least 1, so Monday falls in this month; otherwise Monday
		// lies in the previous month.
		if (dd - ee >= 0) {
			if (1 == ee) {
				xiYi = dd;
			} else {
				xiYi = dd - can1;
			}
		} else {
			// Stepping back from January moves to December of the previous year.
			if (yiMM > 1) {
				yiMM--;
			} else {
				yiMM = 12;

				--yiYYY;

			}
			// Example: Thursday the 2nd (ee 4, can1 3) after a 31-day month gives 31 + (2 - 3) =
			// 30, so the week starts on the 30th of the previous month.
			xiYi = mmNum1 + (dd - can1);

		}

		if (7 == ee) {
			// 为周日
			xiTi = dd;

		} else {
			xiTi = dd + can2;
		}

		int[] is = null;
		// When Sunday runs past the month's end, the day is reduced by the month length and the
		// month advances, wrapping December to January of the next year: Wednesday the 30th (can2
		// 4) in a 30-day month gives 34, then day 4 of the next month.
		if (xiTi <= mmNum) {
			is = new int[] { yiYYY, yiMM, tiYYY, tiMM, xiYi, xiTi };

		} else {
			xiTi = xiTi - mmNum;

			if (tiMM < 12) {
				tiMM++;
			} else {
				tiMM = 1;
				tiYYY++;

			}

			is = new int[] { yiYYY, yiMM, tiYYY, tiMM, xiYi, xiTi };

		}

		return is;

	}

	/*
	 * 传入时间 寻找出是 周几 ,初始化要显示的时间 转换为 x 年 x 月 x 日这样的 对比时间差
	 */

	public static String[] getTime(Date date) {
		// The date is formatted in the default zone and the weekday is read back through
		// ConvertWeek, which parses the string just produced.
		SimpleDateFormat dateFm = new SimpleDateFormat("yyyy-MM-dd");
		String time = dateFm.format(date);
		int xingqi = TimeUtil.ConvertWeek(time);

		String[] timeArr = time.split("-");

		int yyy = Integer.parseInt(timeArr[0]);
		int MMM = Integer.parseInt(timeArr[1]);
		int ddd = Integer.parseInt(timeArr[2]);

		int[] timeArray = new int[6];
		// Weekday n from 1 to 6 becomes ee = n, can1 = n - 1 and can2 = 7 - n, and Sunday (0)
		// becomes ee 7 with can1 6. The week therefore runs Monday to Sunday, and every case
		// replaces the placeholder array.
		switch (xingqi) { // 其实就是 周和时间的转换
		case 0:

			timeArray = TimeUtil.tianShu(ddd, MMM, 7, yyy, 6, 0);

			break;
		case 1:

			timeArray = TimeUtil.tianShu(ddd, MMM, 1, yyy, 0, 6);

			break;
		case 2:

			timeArray = TimeUtil.tianShu(ddd, MMM, 2, yyy, 1, 5);

			break;
		case 3:

			timeArray = TimeUtil.tianShu(ddd, MMM, 3, yyy, 2, 4);

			break;
		case 4:

			timeArray = TimeUtil.tianShu(ddd, MMM, 4, yyy, 3, 3);

			break;
		case 5:

			timeArray = TimeUtil.tianShu(ddd, MMM, 5, yyy, 4, 2);

			break;
		case 6:

			timeArray = TimeUtil.tianShu(ddd, MMM, 6, yyy, 5, 1);

			break;
		}

		// Returns {Monday, Sunday} as y-M-d without zero padding: for Wednesday 2014-01-01,
		// tianShu(1, 1, 3, 2014, 2, 4) gives 31 + (1 - 2) = 30 in December 2013 and 1 + 4 = 5 in
		// January, so {"2013-12-30", "2014-1-5"}.
		return new String[] { timeArray[0] + "-" + timeArray[1] + "-"
				+ timeArray[4], timeArray[2] + "-" + timeArray[3] + "-"
				+ timeArray[5] };
	}

	/*
	 * 判断第一个日期是否晚于第二个日期
	 */
	public static boolean isWeekSelf(String time, String sp) {
		boolean z = false;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dt1 = df.parse(time);
			Date dt2 = df.parse(sp);

			// Only a strictly later first date gives true; equal dates, and any failure such as a
			// bad string or null (caught silently), give false.
			if (dt1.getTime() > dt2.getTime()) {

				z = true;

			} else if (dt1.getTime() < dt2.getTime()) {

				z = false;

			}
		} catch (Exception e) {
		}
		return z;

	}

	/*
	 * 传入 “yyyy-MM-dd HH:mm:ss” 转换成小时
	 */

	public static double convertTimeToDouble(String time) {
		double d = 0;

		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			Date date = dateFormat.parse(time);
			c.setTime(date);
			int hourse = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			// Hours with the minutes as a fraction and the seconds dropped: 17:15 gives 17.25, and
			// a failure gives 0.
			d = hourse + (double) minute / 60;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return d;
	}

	/**
	 * Computes the same minutes since midnight as getHourMinsL, with 0 on a parse failure.
	 */
	public static int convertTimeToInt(String time) {
		int i = 0;

		Calendar c = Calendar.getInstance();
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			Date date = dateFormat.parse(time);
			c.setTime(date);
			int hourse = c.get(Calendar.HOUR_OF_DAY);
			int minute = c.get(Calendar.MINUTE);
			i = hourse * 60 + minute;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return i;
	}

	/**
	 * double 四舍五入，保留一位小数
	 * 
	 * @param f
	 * @return
	 */
	static double myround(double f) {

		double retd;
		long templ;

		// Scales by ten and rounds with Math.round, which rounds halves toward positive infinity:
		// 2.36 gives 2.4 and -1.25 gives -1.2.
		templ = Math.round(f * 10);
		retd = (double) templ / 10;
		return retd;
	}

	/**
	 * 时间戳转化为时间
	 * 
	 * @param milliseconds
	 */
	public static String formatMill(long milliseconds) {

		// Formats in the default time zone, like every formatter in this class.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// 创建一个指定时间的Date对象
		Date now = new Date(milliseconds);

		return dateFormat.format(now);
	}

	/**
	 * 时间戳转化为时间格式化自定义
	 * 
	 * @param milliseconds
	 */
	public static String formatMillHH(long milliseconds, String formatType) {

		// formatType is any SimpleDateFormat pattern; an invalid pattern throws
		// IllegalArgumentException, which is not caught.
		SimpleDateFormat dateFormat = new SimpleDateFormat(formatType);
		// 创建一个指定时间的Date对象
		Date now = new Date(milliseconds);

		return dateFormat.format(now);
	}

	/**
	 * 时间戳转化为时间,精确到小时分钟
	 * 
	 * @param milliseconds
	 */
	public static String formatMillHM(long milliseconds) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// 创建一个指定时间的Date对象
		Date now = new Date(milliseconds);

		return dateFormat.format(now);
	}

	/**
	 * 时间去除秒
	 * 
	 * @param startTime
	 */
	public static String formatDateHM(String startTime) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		Date date = null;
		try {
			date = dateFormat.parse(startTime);

			// Parsing with a minute pattern stops after the minutes, so formatting again drops the
			// seconds: "2014-02-09 17:15:15" becomes "2014-02-09 17:15". A parse failure returns
			// null instead of the input.
			startTime = dateFormat.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
			startTime = null;
		}

		return startTime;
	}

	/**
	 * 将汉字的星期转为数组索引
	 * 
	 * @return
	 */
	public static int getCurrentXingQi(String currentXingQi) {
		// Same mapping as getTimeString: unknown names return 0, like 星期日.
		int currentIndex = 0;

		if (currentXingQi.equals("星期日")) {
			currentIndex = 0;
		} else if (currentXingQi.equals("星期一")) {
			currentIndex = 1;
		} else if (currentXingQi.equals("星期二")) {
			currentIndex = 2;
		} else if (currentXingQi.equals("星期三")) {
			currentIndex = 3;
		} else if (currentXingQi.equals("星期四")) {
			currentIndex = 4;
		} else if (currentXingQi.equals("星期五")) {
			currentIndex = 5;
		} else if (currentXingQi.equals("星期六")) {
			currentIndex = 6;
		}

		return currentIndex;
	}

	/**
	 * 时间戳转化为年月日
	 * 
	 * @param milliseconds
	 */
	public static String formatMillToYear(long milliseconds) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// 创建一个指定时间的Date对象
		Date now = new Date(milliseconds);

		return dateFormat.format(now);
	}

	/**
	 * 时间戳转化为年
	 * 
	 * @param milliseconds
	 */
	public static String formatMillToYear2(long milliseconds) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
		// 创建一个指定时间的Date对象
		Date now = new Date(milliseconds);

		return dateFormat.format(now);
	}

	/**
	 * 时间 yyyy-MM-dd HH:mm:ss 转化为时间戳，空时返回当前时间
	 * 
	 * @param startTime
	 */
	public static long formatTime(String startTime) {

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		long milliseconds = 0;
		// Null or empty means now, while a parse failure is swallowed and leaves 0; difference and
		// getCalendarFromStr test for that 0 to detect a string that did not parse.
		if (startTime == null || startTime.equals("")) {
			milliseconds = System.currentTimeMillis();
		} else {
			try {
				Date now = dateFormat.parse(startTime);
				milliseconds = now.getTime();

			} catch (ParseException e) {

			}
		}

		return milliseconds;
	}

	/**
	 * 时间 yyyy-MM-dd 转化为时间戳，空时返回当前时间
	 * 
	 * @param startTime
	 */
	public static long formatTime2(String startTime) {

		// Date-only input parses to local midnight, so the result is the start of that day; a
		// failure returns 0.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		long milliseconds = 0;
		if (startTime == null || startTime.equals("")) {
			milliseconds = System.currentTimeMillis();
		} else {
			try {
				Date now = dateFormat.parse(startTime);
				milliseconds = now.getTime();

			} catch (ParseException e) {

			}
		}

		return milliseconds;
	}

	/**
	 * 按指定格式将时间转化为时间戳 例如 2014年02月09日 19时31分00秒
	 * 
	 * @param time
	 * @param format
	 */
	public static long formatDayTime(String time, String format) {

		SimpleDateFormat dateFormat = new SimpleDateFormat(format);

		long milliseconds = 0;
		try {
			Date now = dateFormat.parse(time);
			milliseconds = now.getTime();

		} catch (ParseException e) {
			// A parse failure is printed and returns 0, which is also the timestamp of the epoch
			// itself.
			e.printStackTrace();
		}

		return milliseconds;
	}

	/**
	 * 将Canlender转化成时间2013-11-29
	 * 
	 * @param c
	 * @return
	 */
	public static String formatCalendar(Calendar c) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		// Uses the default time zone, not the Calendar's own, so a Calendar set to another zone
		// may print a different day.
		return dateFormat.format(new Date(c.getTimeInMillis()));
	}

	/* 判断时间是否无效 */
	public static boolean uselessTime(String time) {
		// TextUtils.isEmpty covers both null and ""; the markers "0000" and "9999" count anywhere
		// in the string, not only in the year.
		return TextUtils.isEmpty(time) || time.indexOf("0000") != -1
				|| time.indexOf("9999") != -1;
	}

	/**
	 * 将数据转化成MM-dd HH:mm 的格式
	 * 
	 * @param curtime
	 *            Long类型的时间
	 * @return 格式化后的时间MM-dd HH:mm
	 */
	public static String formatHM(long curtime) {
		SimpleDateFormat mDataFormat = new SimpleDateFormat("MM-dd HH:mm");
		// DateFormat.format accepts the boxed long as milliseconds since the epoch; the output has
		// no year.
		return mDataFormat.format(curtime);
	}


	/**
	 * 时间String转Date类型2013-11-29
	 * 
	 * @param startTime
	 * @return
	 */
	public static Date formatDate(String startTime) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		Date date = null;
		try {
			// Returns null on failure; trailing text after the date, such as a time, is ignored.
			date = dateFormat.parse(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * 年份String转Date类型2013
	 * 
	 * @param startTime
	 * @return
	 */
	public static Date formatDate2(String startTime) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");

		Date date = null;
		try {
			// Only the year is read, so the Date is 1 January of that year at local midnight.
			date = dateFormat.parse(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}
	

	/**
	 * 时间String转Date类型HH:mm
	 * 
	 * @param startTime
	 * @return
	 */
	public static Date formatTimes(String startTime) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

		Date date = null;
		try {
			// The Date lies on 1 January 1970 in the default zone, so only its time of day carries
			// meaning.
			date = dateFormat.parse(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}

	/**
	 * 将时间期转化为Canlender方便对比2014-02-09
	 * 
	 * @param startTime
	 * @return
	 */
	public static Calendar formatStr(String startTime) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		Calendar calendar = null;
		try {
			Date now = dateFormat.parse(startTime);

			// The Calendar is created only after a successful parse, so a failure returns null
			// rather than the current time.
			calendar = Calendar.getInstance();
			calendar.setTime(now);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return calendar;
	}

	/**
	 * 将时间String转化为Date类型2014-02-09 17:15:15
	 * 
	 * @param startTime
	 * @return
	 */
	public static Date formatFullDate(String startTime) {

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		java.util.Date date = null;
		try {
			// All six fields are needed; a date-only string fails and returns null.
			date = dateFormat.parse(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}
	/*
	 * 得到月份
	 * */
	public static int getMonths(Date date){
		//得到月份 0-1-2-....
		return date.getMonth();
	}
	/*
	 * 得到日期是这个月的第几天
	 * */
	public static int getDay(Date date){
		// Date.getDate gives the day of the month, 1 to 31, in the default time zone, not the
		// weekday.
		return date.getDate();
	}
	
	/**
	 * 只有年月日的转化
	 * 
	 * @param startTime
	 * @return
	 */
	public static Date formatFullDate2(String startTime) {

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

		java.util.Date date = null;
		try {
			// Reads only the leading yyyy-MM-dd, so full timestamps are accepted too;
			// getTimeByDate calls this.
			date = dateFormat.parse(startTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return date;
	}
	

	/**
	 * 将时间String转化为Canlender类型2014-02-09 17:15:15
	 * 
	 * @param timeStr
	 * @return
	 */
	public static Calendar formatFullStr(String timeStr) {

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		Calendar calendar = null;
		try {
			Date now = dateFormat.parse(timeStr);

			calendar = Calendar.getInstance();
			calendar.setTime(now);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return calendar;
	}

	/*
	 * 始终返回空字符串
	 */
	public static String splitTime(String time, String flag) {
		new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		return "";
	}

	/**
	 * 将时间戳转为 yyyy-MM-dd HH:mm:ss 格式的字符串
	 */
	public static String getFormatTime(String time) {
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		// time is milliseconds since the epoch as decimal text; non-numeric text throws
		// NumberFormatException to the caller.
		return dateFormat.format(new Date(Long.parseLong(time)));
	}
		
	/**
	 * Like getFormatTime but date-only, and non-numeric or null text falls back to today's date
	 * instead of throwing.
	 */
	public static String getFormatTime2(String time) {
		
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String times = null;
		try {
			times = dateFormat.format(new Date(Long.parseLong(time)));
		} catch (NumberFormatException e) {
			e.printStackTrace();
			times = dateFormat.format(new Date(System.currentTimeMillis()));
		}

		return times;
	}

	/**
	 * 判断当前系统时间与输入时间的差距
	 * 
	 * @param time
	 * @return
	 */
	public static String difference(String time) {

		String s = "刚刚";
		if (time == null || "".equals(time)) {
			s = "刚刚";
			return s;
		}
		// formatTime returns 0 when the string is not a full yyyy-MM-dd HH:mm:ss timestamp.
		long timeTemp = formatTime(time);
		if (timeTemp == 0) {
			// Falls back to a date-only string when the full timestamp does not parse. A string
			// that neither reads counts as now, as in getCalendarFromStr.
			Date date = formatDate(time);
			timeTemp = date == null ? new Date().getTime() : date.getTime();
		}
		long newDate = new Date().getTime();
		timeTemp = newDate - timeTemp;
		// A time in the future also reads as 刚刚.
		if (timeTemp < 0) {
			s = "刚刚";
			return s;
		}

		// The largest whole unit wins and each division truncates: 90 minutes gives 1小时前, 25 hours
		// gives 1天前, and under a minute gives 刚刚. 1000 * 60 * 60 * 24 is 86,400,000, which fits in
		// an int.
		int re = (int) (timeTemp / (1000 * 60 * 60 * 24));
		if (re != 0) {
			s = String.valueOf(re) + "天前";
		} else {
			re = (int) (timeTemp / (1000 * 60 * 60));
			if (re != 0) {
				s = String.valueOf(re) + "小时前";
			} else {
				re = (int) (timeTemp / (1000 * 60));
				if (re != 0) {
					s = String.valueOf(re) + "分钟前";
				} else {
					s = "刚刚";
				}
			}
		}
		return s;
	}

	/**
	 * 将时间文字信息转换为Calendar对象
	 * 
	 * @param dateStr
	 * @return
	 */
	public static Calendar getCalendarFromStr(String dateStr) {

		Calendar c = Calendar.getInstance();

		// formatTime already maps null or "" to now, and a string that does not parse returns 0
		// and is turned into now here, so the result is never null.
		long timeMill = formatTime(dateStr);
		if (timeMill == 0) {
			timeMill = System.currentTimeMillis();
		}

		c.setTimeInMillis(timeMill);

		return c;
	}

	/**
	 * 将Canlender转化成时间2014-02-09 17:15:15
	 * 
	 * @param c
	 * @return
	 */
	public static String formatAllCalendar(Calendar c) {

		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		return dateFormat.format(new Date(c.getTimeInMillis()));
	}

	/**
	 * 将指定范围内的数据转化为颜色值
	 * 
	 * @param DayOfWeek
	 * @return
	 */
	public static int getCalendarBg(int DayOfWeek) {

		// Any value outside 1 to 7 returns 0.
		int colorBg = 0;

		switch (DayOfWeek) {
		case 1:
			colorBg = 0xFF47C8E8;
			break;
		case 2:
			colorBg = 0xFF55C28B;
			break;
		case 3:
			colorBg = 0xFFC2D762;
			break;
		case 4:
			colorBg = 0xFFF3997F;
			break;
		case 5:
			colorBg = 0XFFEA6868;
			break;
		case 6:
			colorBg = 0XFFDB8AB5;
			break;
		case 7:
			colorBg = 0XFF828EB6;
			break;
		}

		return colorBg;
	}

	/**
	 * 将指定范围内的数据转化为背景图
	 * 
	 * @param DayOfWeek
	 * @return
	 */
	public static Drawable getCalendarBg2(Context context, int DayOfWeek) {

		// Outside 1 to 7 the result is null; each call loads the drawable again from the context's
		// resources.
		Drawable colorBg = null;

		switch (DayOfWeek) {
		case 1:
			colorBg = context.getResources().getDrawable(
					R.drawable.joingroup_backgrounp_1);
			break;
		case 2:
			colorBg = context.getResources().getDrawable(
					R.drawable.joingroup_backgrounp_2);
			break;
		case 3:
			colorBg = context.getResources().getDrawable(
					R.drawable.joingroup_backgrounp_3);
			break;
		case 4:
			colorBg = context.getResources().getDrawable(
					R.drawable.joingroup_backgrounp_4);
			break;
		case 5:
			colorBg = context.getResources().getDrawable(
					R.drawable.joingroup_backgrounp_5);
			break;
		case 6:
			colorBg = context.getResources().getDrawable(
					R.drawable.joingroup_backgrounp_6);
			break;
		case 7:
			colorBg = context.getResources().getDrawable(
					R.drawable.joingroup_backgrounp_7);
			break;

		}

		return colorBg;
	}

	/**
	 * 获得中文格式的星期
	 * 
	 * @param rightNow
	 * @return
	 */
	public static String getChineseDayOfWeek(Calendar rightNow) {

		// Only the single character is returned, without the 星期 prefix.
		String chineseDayOfWeek = null;

		// Any other value leaves the result null.
		switch (rightNow.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			chineseDayOfWeek = "日";
			break;
		case Calendar.MONDAY:
			chineseDayOfWeek = "一";
			break;
		case Calendar.TUESDAY:
			chineseDayOfWeek = "二";
			break;
		case Calendar.WEDNESDAY:
			chineseDayOfWeek = "三";
			break;
		case Calendar.THURSDAY:
			chineseDayOfWeek = "四";
			break;
		case Calendar.FRIDAY:
			chineseDayOfWeek = "五";
			break;
		case Calendar.SATURDAY:
			chineseDayOfWeek = "六";
			break;
		}
		return chineseDayOfWeek;
	}
    
	@SuppressLint("SimpleDateFormat")
	public static String getYear(String startDate , String endDate) {
    	
    	DateFormat df=new SimpleDateFormat("yyyy-MM-dd");
    	
    	String s = null;
    	
		try {
			Date d1=df.parse(endDate);
			Date d2=df.parse(startDate);
	    	// endDate minus startDate, so an endDate earlier than startDate gives a negative
	    	// value.
	    	long diff=d1.getTime()-d2.getTime();
	    	long days=diff/(1000 * 60 * 60 * 24);
	    	// Whole days, truncated, are divided by 365 with no leap-year allowance: 730 days
	    	// gives "2.0" and 400 days gives about "1.0959"; a parse failure returns null.
	    	float year=days/365f ;
	    	s = String.valueOf(year);
		} catch (Exception e) {
			
		}
    	
		return s;
	}

	/**
	 * 根据生日来返回年龄
	 * 
	 * @param strAge
	 * @return
	 */
	public static int getAge(String strAge) {

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();

		int i = 0;

		try {
			// Today's fields are read and copied out first because the same Calendar is then
			// reused for the birth date.
			Date nowtime = new Date(System.currentTimeMillis());
			String curtime = df.format(nowtime);
			Date dnow = df.parse(curtime);
			calendar.setTime(dnow);
			int curyear = calendar.get(Calendar.YEAR);
			int curmonth = calendar.get(Calendar.MONTH) + 1;
			int curday = calendar.get(Calendar.DAY_OF_MONTH);

			Date d1 = df.parse(strAge);
			calendar.setTime(d1);

			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);

			// Starts one below the year difference and adds one only when the birth month and day
			// are earlier than or equal to today's. Born 1990-05-10, on 2014-03-01 the result is 23.
			// Returns 0 on failure.
			i = curyear - year - 1;
			// A birth date later than today gives a negative result.
			if (curmonth - month > 0) {
				i += 1;
			} else {
				if (curmonth - month == 0) {
					if (curday - day >= 0) {
						i += 1;
					}
				}
			}
		} catch (Exception e) {

		}

		return i;
	}

}
