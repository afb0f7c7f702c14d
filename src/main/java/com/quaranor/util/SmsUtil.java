package com.quaranor.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.elririo.entity.SmsBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.belveto.framework.controller.util.imp.log.Logs;

/**
 * Singleton whose results live in a static list. Each getInstance call replaces the static
 * context, so queries use the most recent caller's context.
 */
public class SmsUtil {
	private static SmsUtil smsUtil;
	final String SMS_URI_ALL = "content://sms/";

	public static Context context;
	private static ArrayList<SmsBean> dataList;

	private SmsUtil() {
	}

	public static SmsUtil getInstance(Context context) {
		SmsUtil.context = context;
		if (smsUtil == null) {
			smsUtil = new SmsUtil();
		}
		return smsUtil;
	}

	@SuppressLint("SimpleDateFormat")
	public void getSmsInPhone(long currentTime) {
		if (dataList == null) {
			dataList = new ArrayList<SmsBean>();
		}
		// The list is cleared before querying, so a failed query leaves it empty, not holding old
		// messages.
		dataList.clear();

		Cursor cur = null;
		try {
			ContentResolver cr = context.getContentResolver();
			String[] projection = new String[] { "_id", "address", "body",
					"date", "type" };
			Uri uri = Uri.parse(SMS_URI_ALL);
			// received messages from the last minute sent by 1069 service numbers
			String[] selectionArgs = new String[] { "1",
					new StringBuilder(String.valueOf(currentTime - 60 * 1000))
							.toString(), "1069%" };
			// date is in milliseconds, so the window is 60,000 ms back from currentTime. Rows come
			// newest first.
			cur = cr.query(uri, projection,
					" type=? and date >=? and address like ? ", selectionArgs,
					"date desc");

			if (cur.moveToFirst()) {
				int phoneNumberColumn = cur.getColumnIndex("address");
				int smsbodyColumn = cur.getColumnIndex("body");
				int dateColumn = cur.getColumnIndex("date");
				do {
					String phoneNumber = cur.getString(phoneNumberColumn);
					String smsbody = cur.getString(smsbodyColumn);
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyy-MM-dd hh:mm:ss");
					Date d = new Date(Long.parseLong(cur.getString(dateColumn)));

					String date = dateFormat.format(d);
					SmsBean bean = new SmsBean(phoneNumber, smsbody, date);
					dataList.add(bean);
				} while (cur.moveToNext());
			}
		} catch (Exception e) {
			// Any failure, such as missing SMS permission, is only logged. Rows already added are
			// kept.
			Logs.logPint("SQLiteException===>in getSmsInPhone", e.getMessage());
		} finally {
			if (cur != null && !cur.isClosed()) {
				cur.close();
			}
		}
	}

	public SmsBean parseSmsDataList() {
		// getSmsInPhone must have run first so the list exists. Returns the newest matching
		// message with its extracted code, or null when none matches.
		if (dataList.size() > 0) {
			Iterator<SmsBean> iterator = dataList.iterator();
			while (iterator.hasNext()) {
				SmsBean smsBean = iterator.next();
				if (smsBean.getBody().contains("注册一览")) {
					smsBean.setCode(StringUtil.getNumberFromString(smsBean
							.getBody()));
					return smsBean;
				}
			}
		}
		return null;
	}
}
